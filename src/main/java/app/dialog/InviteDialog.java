/*
 * Shows an invite dialog and limits how often it appears unforced. It keeps its counters in the
 * same ".ratedialog" preferences file as the rate dialog, but under keys prefixed "invite_", so
 * the two schedules stay apart. showIfDue updates the counters and calls buildDialog when the
 * launch and day thresholds pass, handing over its editor so the handlers can record the answer.
 * It returns the shown dialog, or null when nothing was shown. Shown, sent and cancelled states
 * are each logged as Answers invite events.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.ixrito.app.R;

import android.support.v7.app.AlertDialog;

public class InviteDialog extends AlertDialog {

	protected InviteDialog() {
		super(null, 0);
	}

	@SuppressLint("NewApi")
	public static AlertDialog buildDialog(final Context context, final SharedPreferences.Editor editor, String appname, final Runnable r) {
		String message = String.format(context.getString(R.string.app_invite_dialog_text), appname);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MegaDialog);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite, null);
		builder.setView(view);

		final ImageView icon = (ImageView)view.findViewById(R.id.dialog_rate_icon);
		final ImageView image = (ImageView)view.findViewById(R.id.dialog_rate_image);

		final TextView text = (TextView)view.findViewById(butterknife.R.id.text);
		text.setText(message);

		icon.setImageResource(R.mipmap.ic_launcher);
		image.setImageResource(R.drawable.invitedialog_image);

		// Send runs in this order: the invite action, then "invite_rateclicked" so unforced calls
		// stop, then dismiss, then the log. A failing dismiss is caught so the log still happens.
		builder.setPositiveButton(context.getString(R.string.dialog_invite_send), (DialogInterface dialog, int which) -> {

			if (r != null) {
				r.run();
			}

			if (editor != null) {
				editor.putBoolean("invite_rateclicked", true);
				editor.commit();
			}

			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Answers.getInstance().logInvite(new InviteEvent()
					.putCustomAttribute("APP_INVITE", "SENT")
					.putMethod("Dialog Invite Old"));
		});


		// There is no negative button, so cancelling is the only way to refuse, and it sets
		// "invite_dontshow" for good.
		builder.setOnCancelListener(dialog -> {
			if (editor != null) {
				editor.putBoolean("invite_dontshow", true);
				editor.commit();
			}

			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Answers.getInstance().logInvite(new InviteEvent()
					.putCustomAttribute("APP_INVITE", "CANCEL")
					.putMethod("Dialog Invite Old"));

		});
		Answers.getInstance().logInvite(new InviteEvent()
				.putMethod("Dialog Invite Old"));
		AlertDialog result = builder.show();


		return result;
	}
	public static AlertDialog showIfDue(Context context, String appname, boolean force, Runnable r) {
		final SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName() + ".ratedialog", 0);

		if (!force && (preferences.getBoolean("invite_dontshow", false) || preferences.getBoolean("invite_rateclicked", false))) {
			return null;
		}

		final SharedPreferences.Editor editor = preferences.edit();
		// Forced display returns at once without touching or committing the counters.
		if(force){
			return buildDialog(context, editor, appname, r);
		}
		AlertDialog retu = null;

		long launch_count = preferences.getLong("invite_launch_count", 0);
		long date_firstlaunch = preferences.getLong("invite_date_firstlaunch", 0);
		long date_reminder_pressed = preferences.getLong("invite_date_reminder_pressed", 0);

		// Uses the rate dialog's reset switch, but a versionCode change restarts only the invite
		// launch count.
		if (context.getResources().getBoolean(R.bool.reatedialog_reset_on_new_version)) {
			try {
				int current_versioncode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
				if (preferences.getInt("invite_versioncode", 0)
						!= current_versioncode) {
					launch_count = 0l;
				}
				editor.putInt("invite_versioncode", current_versioncode);
			} catch (Exception e) {
				// TODO: handle exception
			}
		}

		launch_count++;
		editor.putLong("invite_launch_count", launch_count);

		if (date_firstlaunch == 0) {
			date_firstlaunch = System.currentTimeMillis();
			editor.putLong("invite_date_firstlaunch", date_firstlaunch);
		}

		// The same three gates as the other dialogs, using the invitedialog_* thresholds. For
		// example, a launches_until_prompt of 5 makes the fifth counted call the first that can
		// show the dialog.
		if (launch_count >= context.getResources().getInteger(R.integer.invitedialog_launches_until_prompt)) {
			if (System.currentTimeMillis() >= date_firstlaunch
					+ (context.getResources().getInteger(R.integer.invitedialog_days_until_prompt)
					* 24 * 60 * 60 * 1000L)) {

				if (date_reminder_pressed == 0) {
					retu = buildDialog(context, editor, appname, r);
				} else {
					if (System.currentTimeMillis() >= (date_reminder_pressed + (context.getResources()
							.getInteger(R.integer.invitedialog_days_before_reminding) * 24 * 60 * 60 * 1000L))) {
						retu =buildDialog(context, editor, appname, r);
					}
				}
			}
		}
		// The counters are saved even when retu stays null.
		editor.commit();
		return retu;
	}
}
