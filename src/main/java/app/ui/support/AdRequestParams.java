/*
 * Builds a new ad request extras map on every call, holding the content URL from the
 * app_indexing_host resource plus two fixed integer entries.
 */
package app.ui.support;

import android.content.Context;

import com.ixrito.app.R;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {

	public static Map<String,Object> createParams(Context context) {
		Map<String, Object> extras = new HashMap<>();
		extras.put("contentUrl", context.getString(R.string.app_indexing_host) );
		extras.put("npa", 0);
		extras.put("ad_choices_placement", 1);
		return extras;
	}


}
