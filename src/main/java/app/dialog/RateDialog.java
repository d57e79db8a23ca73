/*
 * Asks the user to rate the app and, on a high or untouched rating, opens the store page for the
 * chosen market. showIfDue resolves the store link with marketUrl, then applies the launch-count
 * and elapsed-day rules kept in the ".ratedialog" preferences file before calling buildDialog.
 * buildDialog gets the same editor so its handlers can set "rateclicked" or "dontshow"; either one
 * ends unforced prompts. The display and the rate click are logged as Answers rating events.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.ixrito.app.R;

import android.support.v7.app.AlertDialog;

public class RateDialog extends AlertDialog {

	protected RateDialog() {
		super(null, 0);
	}

	/**
	 * The store choice that marketUrl maps to a URL template resource.
	 */
	public enum Market {
		PLAY, AMAZON, BLACKBERRY
	}
	/**
	 * Fills the package name into the chosen market's template with String.format; BLACKBERRY
	 * passes an empty package instead.
	 */
	public static String marketUrl(final Context context, Market s) {
		String url = "";
		String pkg = context.getPackageName();
		switch (s) {
			case AMAZON:
				url = context.getString(R.string.url_market_amazon);
				break;
			case BLACKBERRY:
				url = context.getString(R.string.url_market_blackebrry);
				pkg = "";
				break;
			case PLAY:
				url = context.getString(R.string.url_market_google_play);
				break;
			default:
				break;
		}

		// If the template has no format specifier, the extra argument is ignored and the template
		// comes back unchanged.
		return String.format(url, pkg);
	}

	@SuppressLint("NewApi")
	public static AlertDialog buildDialog(final Context context, final SharedPreferences.Editor editor, String appname, final String url) {
		String message = String.format(context.getString(R.string.rate_message), appname);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MegaDialog);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate, null);
		builder.setView(view);

		final ImageView icon = (ImageView)view.findViewById(R.id.dialog_rate_icon);
		final ImageView image = (ImageView)view.findViewById(R.id.dialog_rate_image);
		final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.dialog_rating);
		final TextView text = (TextView)view.findViewById(butterknife.R.id.text);
		text.setText(message);

		icon.setImageResource(R.mipmap.ic_launcher);
		image.setImageResource(R.drawable.reatedialog_image);

		Answers.getInstance().logRating(new RatingEvent()
				.putContentName("Rate Dialog")
				.putContentType("shown"));
		builder.setPositiveButton(String.format(context.getString(R.string.rate), appname), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A rating of 0 (the bar left untouched) or above 4 sends the user to the store; a
				// 3 skips the store but still counts as answered below. If no app can handle the
				// link, the exception is caught so the flag and the log still run.
				if (ratingBar.getRating() == 0f || ratingBar.getRating() > 4) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// This is set whatever the rating, so any press of this button stops unforced
				// prompts.
				try {
					if (editor != null) {
						editor.putBoolean("rateclicked", true);
						editor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				Answers.getInstance().logRating(new RatingEvent()
						.putContentName("Rate Dialog")
						.putCustomAttribute("Ratingbar", "" + ratingBar.getRating())
						.putContentType("yes clicked")
				);

				dialog.dismiss();
			}
		});


		// Cancelling is the only refusal path here, and it sets "dontshow" for good.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (editor != null) {
					editor.putBoolean("dontshow", true);
					editor.commit();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		AlertDialog result = builder.show();
		return result;
	}
	public static void showIfDue(Context context, String appname, Market market,boolean force) {
		final SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName() + ".ratedialog", 0);

		if (!force && (preferences.getBoolean("dontshow", false) || preferences.getBoolean("rateclicked", false))) {
			return;
		}

		final SharedPreferences.Editor editor = preferences.edit();
		// Resolved before the force check so that both paths open the same link.
		final String url = marketUrl(context, market);
		if(force){
			buildDialog(context, editor, appname, url);
			return;
		}
		long launch_count = preferences.getLong("launch_count", 0);
		long date_firstlaunch = preferences.getLong("date_firstlaunch", 0);
		long date_reminder_pressed = preferences.getLong("date_reminder_pressed", 0);

		// A new versionCode restarts the launch count; the first-launch date and the reminder time
		// stay as stored.
		if (context.getResources().getBoolean(R.bool.reatedialog_reset_on_new_version)) {
			try {
				int current_versioncode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
				if (preferences.getInt("versioncode", 0)
						!= current_versioncode) {
					launch_count = 0l;
				}
				editor.putInt("versioncode", current_versioncode);
			} catch (Exception e) {
				// TODO: handle exception
			}
		}

		launch_count++;
		editor.putLong("launch_count", launch_count);

		if (date_firstlaunch == 0) {
			date_firstlaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstlaunch);
		}

		// The gates are launches, then days since first launch, then days since the reminder time
		// if one was ever stored. Each day count becomes milliseconds as days * 86,400,000.
		if (launch_count >= context.getResources().getInteger(R.integer.ratedialog_launches_until_prompt)) {
			if (System.currentTimeMillis() >= date_firstlaunch
					+ (context.getResources().getInteger(R.integer.ratedialog_days_until_prompt)
					* 24 * 60 * 60 * 1000L)) {

				if (date_reminder_pressed == 0) {
					buildDialog(context, editor, appname, url);
				} else {
					if (System.currentTimeMillis() >= (date_reminder_pressed + (context.getResources()
							.getInteger(R.integer.ratedialog_days_before_reminding) * 24 * 60 * 60 * 1000L))) {
						buildDialog(context, editor, appname, url);
					}
				}
			}
		}
		editor.commit();
	}
}
