/*
 * ImageView that can cross-fade to a new image. When animation is enabled and an image is already
 * shown, the old image becomes the background while the new one fades in from transparent over the
 * fade time, and the background is cleared shortly afterwards.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;

import com.ixrito.app.R;

import android.support.v4.content.ContextCompat;

public class FadeImageView extends PreviewImageView {


    public static final int FADE_IN_TIME = 300;
    private int mFadeTime = FADE_IN_TIME;

    private boolean mAnimation = false;

    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFadeTime() {
        return mFadeTime;
    }

    public boolean isAnimation() {
        return mAnimation;
    }

    public void setAnimation(boolean flag) {
        mAnimation = flag;
    }

    public void setFadeTime(int _fadeTime) {
        mFadeTime = _fadeTime;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
		// The first image, or any image while animation is off, is shown without fading.
		if (mAnimation && getDrawable() != null) {
			// Fades from a transparent layer to the new drawable, so the old image placed in the
			// background shows through until the fade ends.
			TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(ContextCompat.getColor(getContext(),R.color.transparent)), drawable});
			setBackgroundDrawable(getDrawable());

			super.setImageDrawable(td);
			td.startTransition(mFadeTime);

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The background is cleared 200 ms after the fade, for example at 500 ms
			// for a 300 ms fade.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					FadeImageView.this.setBackgroundDrawable(null);
				}
			}, mFadeTime + 200);
		} else {
			super.setImageDrawable(drawable);
		}
    }

}
