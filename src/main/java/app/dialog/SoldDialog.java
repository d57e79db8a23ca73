/*
 * Confirms a completed purchase with a dialog that, once on screen, fills a circular progress bar
 * and plays a short sound from the app's assets. buildSoldDialog creates the dialog before showing
 * it so the show listener can be attached first; that listener calls playPremiumSound.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.ixrito.app.R;
import com.ixrito.app.view.anim.ProgressBarAnimation;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class SoldDialog {

	/**
	 * Prepares the bundled mp3 synchronously and plays it. Any failure, such as a missing asset,
	 * is printed and otherwise ignored, so the dialog works without sound.
	 */
	public static void playPremiumSound(Context context) {
		try {
			final MediaPlayer mediaPlayer = new MediaPlayer();
			AssetFileDescriptor descriptor = context.getAssets().openFd("sounds/premium.mp3");

			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(),
					descriptor.getLength());
			// The descriptor can be closed as soon as setDataSource has returned.
			descriptor.close();
			// 5 = notification stream
			mediaPlayer.setAudioStreamType(5);
			mediaPlayer.prepare();

			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public static AlertDialog buildSoldDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BuyDialog);
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_sold, null);
		builder.setView(view);
		final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.circular_progress_bar);
		final AppCompatImageView top = (AppCompatImageView)view.findViewById(R.id.dialog_buy_top);
		final AppCompatImageView stars = (AppCompatImageView)view.findViewById(R.id.dialog_buy_stars);

		top.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dialog_sold_top));
		stars.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.dialog_sold_stars));


		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Uses create() rather than show() so the listener is in place before the window appears;
		// otherwise the first onShow could be missed.
		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				// Runs once the window is visible: a 1000 ms ProgressBarAnimation with bounds 0
				// and 100, starting after a 100 ms offset, alongside the sound.
				Animation anim = new ProgressBarAnimation(progressBar, 0, 100);
				anim.setDuration(1000);
				anim.setStartOffset(100);
				progressBar.startAnimation(anim);

				playPremiumSound(context);
			}
		});
		dialog.show();

		return dialog;
	}
}
