/*
 * Shows an upsell dialog that offers a package purchase. It also decides when to show it without
 * being forced, using a launch count and elapsed time stored in a ".buydialog" preferences file.
 * showIfDue reads these counters, updates them through one editor, and calls buildDialog when
 * every threshold passes. The same editor goes to the dialog, so its button and cancel handlers
 * can record the user's answer later. A "rateclicked" or "dontshow" flag set by those handlers
 * stops every later unforced call, while the negative button's timestamp only delays the next
 * prompt. Each outcome is logged as a Firebase Analytics event.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import app.ui.support.DeviceUtil;

public class BuyDialog extends AlertDialog {

	protected BuyDialog() {
		super(null, 0);
	}

	@SuppressLint("NewApi")
	public static AlertDialog buildDialog(final Context context, final SharedPreferences.Editor editor, String packagename, final String package_id) {
		String message = String.format(context.getString(R.string.buy_dialog_text), packagename);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BuyDialog);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null);
		builder.setView(view);
		final AppCompatImageView top = (AppCompatImageView)view.findViewById(R.id.dialog_buy_top);
		final AppCompatImageView tag = (AppCompatImageView)view.findViewById(R.id.dialog_buy_premium_tag);
		final TextView text = (TextView)view.findViewById(butterknife.R.id.text);
		text.setText(message);
		final Drawable top_drawable = ContextCompat.getDrawable(context,DeviceUtil.supportsAnimatedDrawables()?R.drawable.dialog_buy_top_avd:R.drawable.dialog_buy_top);
		top.setImageDrawable(top_drawable);

		// Handler() binds to the calling thread's looper, so this must run on a looper thread such
		// as the UI thread. After 500 ms the top image starts only if the drawable is Animatable;
		// the static fallback is left as it is.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (top_drawable instanceof Animatable) {
					((Animatable) top_drawable).start();
				}
			}
		}, 500);
		// Same choice as above: an animated vector when supported, otherwise a static image.
		final Drawable tag_drawable = ContextCompat.getDrawable(context,DeviceUtil.supportsAnimatedDrawables()?R.drawable.dialog_buy_price_tag_avd:R.drawable.profile_price_tag_big);
		tag.setImageDrawable(tag_drawable);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tag_drawable instanceof Animatable) {
					((Animatable) tag_drawable).start();
				}
			}
		}, 500);
		// Accepting sets "rateclicked", which ends all later unforced prompts. The purchase itself
		// starts only when context is an Activity, because the Application is reached through it.
		builder.setPositiveButton(R.string.buy_dialog_yes, (DialogInterface dialog, int which) -> {

			if (editor != null) {
				try {
					editor.putBoolean("rateclicked", true);

					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			FirebaseAnalytics.getInstance(context).logEvent("billing_dialog_yes", Bundle.EMPTY);
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				Application app = (Application) activity.getApplication();
				app.buyPackage(activity, package_id);
			}

			dialog.dismiss();
		});

		// Declining stores the current time, so showIfDue then waits
		// buydialog_days_before_reminding days from this moment before prompting again.
		builder.setNegativeButton(R.string.buy_dialog_no, (DialogInterface dialog, int which) -> {

			if (editor != null) {
				editor.putLong("date_reminder_pressed", System.currentTimeMillis());
				editor.commit();
			}
			FirebaseAnalytics.getInstance(context).logEvent("billing_dialog_aborted", Bundle.EMPTY);
			dialog.dismiss();
		});

		// A back press or a touch outside counts as a lasting refusal: "dontshow" blocks every
		// unforced call from then on.
		builder.setOnCancelListener(dialog -> {
			if (editor != null) {
				editor.putBoolean("dontshow", true);
				editor.commit();
			}
			FirebaseAnalytics.getInstance(context).logEvent("billing_dialog_aborted", Bundle.EMPTY);

			if (dialog != null) {
				dialog.dismiss();
			}
		});
		FirebaseAnalytics.getInstance(context).logEvent("billing_dialog_start", Bundle.EMPTY);
		AlertDialog result = builder.show();
		return result;
	}
	public static void showIfDue(Context context, String displayname, String package_id, boolean force) {

		final SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName() + ".buydialog", 0);

		// Forced calls skip both stop flags and all counters, so they never increase launch_count.
		if (!force && (preferences.getBoolean("dontshow", false) || preferences.getBoolean("rateclicked", false))) {
			return;
		}

		final SharedPreferences.Editor editor = preferences.edit();
		if(force){
			buildDialog(context, editor, displayname, package_id);
			return;
		}
		long launch_count = preferences.getLong("launch_count", 0);
		long date_firstlaunch = preferences.getLong("date_firstlaunch", 0);
		long date_reminder_pressed = preferences.getLong("date_reminder_pressed", 0);

		// When enabled, a changed versionCode restarts the count for this run. For example, a
		// stored 0 against 12 gives launch_count 0, which becomes 1 below; the first-launch date
		// is kept.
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

		// Three gates apply in order: enough launches, enough days since first launch, and, if the
		// user ever declined, enough days since then. For example, 3 days is 3 * 86,400,000 =
		// 259,200,000 ms.
		if (launch_count >= context.getResources().getInteger(R.integer.buydialog_launches_until_prompt)) {
			if (System.currentTimeMillis() >= date_firstlaunch
					+ (context.getResources().getInteger(R.integer.buydialog_days_until_prompt)
					* 24 * 60 * 60 * 1000L)) {

				if (date_reminder_pressed == 0) {
					buildDialog(context, editor, displayname, package_id);
				} else {
					if (System.currentTimeMillis() >= (date_reminder_pressed + (context.getResources()
							.getInteger(R.integer.buydialog_days_before_reminding) * 24 * 60 * 60 * 1000L))) {
						buildDialog(context, editor, displayname, package_id);
					}
				}
			}
		}
		// The counter updates are saved whether or not a dialog was shown; the dialog's handlers
		// commit their own keys later.
		editor.commit();
	}
}
