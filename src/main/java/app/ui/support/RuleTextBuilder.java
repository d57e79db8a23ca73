/*
 * Builds styled text whose first string is a heading followed by a blank line, with each remaining
 * string on its own bulleted line.
 */
package app.ui.support;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

public class RuleTextBuilder {

	public static CharSequence buildBulletList(int gapWidth, CharSequence... strings) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// At least one string is required; an empty array throws ArrayIndexOutOfBoundsException.
		ssb.append(new SpannableString(strings[0]));
		ssb.append(new SpannableString("\n\n"));
		for (int i=1;i<strings.length;i++) {
			// A newline follows every bullet except the last, so the text has no trailing empty
			// line.
			String text = strings[i] + (i < strings.length-1 ? "\n" : "");
			Spannable spn = new SpannableString(text);
			spn.setSpan(new BulletSpan(gapWidth), 0, spn.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.append(spn);
		}
	   return ssb;
	}
}
