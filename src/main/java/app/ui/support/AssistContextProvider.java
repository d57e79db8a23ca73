/*
 * Supplies assist content for whichever ImageItem was last passed to setItem. buildAssistContent
 * returns null when no item is set, and also when any step throws, since everything runs inside
 * one catch. The web URI is the application's item URL prefix followed by the item ID, and the
 * structured data is a JSON-LD object whose @id is that same link. clear() drops both references.
 */
package app.ui.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.assist.AssistContent;
import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ixrito.app.R;
import com.ixrito.app.net.model.ImageItem;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AssistContextProvider  implements Application.OnProvideAssistDataListener {


	public com.ixrito.app.Application application;
	public ImageItem currentItem;

	public AssistContextProvider(com.ixrito.app.Application application) {
		this.application = application;
	}

	@Override
	public void onProvideAssistData(Activity activity, Bundle data) {

	}

	@TargetApi(Build.VERSION_CODES.M)
	public AssistContent buildAssistContent(Activity activity, AssistContent content) {
		if (currentItem == null) {
			return null;
		}
		try {

			String title    = currentItem.getTitle();
			String text     = currentItem.getMsg();


			if (title  == null || title.length() == 0) {
				title   = activity.getString(R.string.app_name) + " @ " + currentItem.getCopyrighttext() +" ID: "+ currentItem.getId();
			}
			// With no message, each comment becomes one "name: text" line; a null comment list
			// leaves the text empty.
			if (text == null || text.length() == 0) {
				StringBuilder builder = new StringBuilder();
				List<ImageItem.Comment> comments = currentItem.getComments();
				if (comments != null) {
					for (int i = 0; i < comments.size(); i++) {
						ImageItem.Comment comm = comments.get(i);
						builder.append(comm.getName()).append(": ").append(comm.getText()).append("\n");
					}
				}
				text = builder.toString();
			}

			String str = currentItem.getViews() + " " + activity.getString(R.string.views) +" "+
					currentItem.getLols() + " "+ activity.getString(R.string.shares) + " " + activity.getString(R.string.notification_user_msg);

			String appIndexLink = "android-app://" + activity.getPackageName() + "/" +
					"http" + "/" + activity.getString(R.string.app_indexing_host) + "/detail.html?pid=" +currentItem.getId();

			String webLink = application.getItemUrlPrefix() + currentItem.getId();

			Date mDate  = null;
			try {
				 // Timestamp.valueOf needs the JDBC form yyyy-mm-dd hh:mm:ss. Any other string is
				 // caught here, which leaves mDate null without aborting the build.
				 mDate = new Date(Timestamp.valueOf(currentItem.getTimestamp()).getTime());
			}catch (Exception e) {e.printStackTrace();}

			String jsonld = new JSONObject().put("@type", "Text").put("@id", webLink)
								.put("name", "Das ist ein Test").put("text", "Blaue banane").toString();

			content.setWebUri(Uri.parse(webLink));
			content.setStructuredData(jsonld);
			content.setClipData(ClipData.newPlainText("Das ist ein Test", "Blaue banane"));

			return content;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clear() {
		application = null;
		currentItem = null;
	}

	public void setItem(ImageItem currentItem) {
		this.currentItem = currentItem;
	}
}
