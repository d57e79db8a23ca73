/*
 * Colours each character of a TextView with its own span whose colour is blended between a start
 * and an end colour, and animates those blends to draw light effects across the text. The
 * constructor uppercases the text and attaches one span per character. start() reattaches the
 * spans, configures the shared Animation and starts it on the view. On each frame the animation
 * passes a progress value to applyMode, which writes per-span progress for the current
 * AnimationMode, and the view is then invalidated so it repaints. When the animation ends, the
 * spans are reset and detached, except in ALL_IN mode.
 */
package com.ixrito.app.util;

import android.animation.ArgbEvaluator;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class ColorSpanUtil {


    /**
     * Chooses which apply method applyMode runs on every frame.
     */
    private AnimationMode animationMode = AnimationMode.KNIGHT_RIDER;

    /**
     * When false, each frame plays the effect backwards by passing 1 minus the interpolated time;
     * start() always sets it back to true.
     */
    private boolean forward = true;

    /**
     * Duration in milliseconds that setupListener applies; start() then replaces it with its own
     * duration argument.
     */
    private long duration = 500;

    /**
     * Brightness lost per character of distance from the highlight peak; with 0.4, a letter 2.5 or
     * more positions away gets zero or less.
     */
    private float spread = 0.4f;

    private Animation animation = null;

    /**
     * One span per character; span i covers only character i of spannable.
     */
    private ColorSpan[] spans;

    private TextView textView;

    private Spannable spannable;

    private int startColor;

    private int endColor;


    public ColorSpanUtil(TextView textView, int startColor, int endColor) {
        this.textView = textView;
        this.startColor = startColor;
        this.endColor = endColor;
        setup();
    }



    private void setup() {
        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (forward) {
                    updateProgress(interpolatedTime);
                } else {
                    updateProgress(1 - interpolatedTime);
                }
            }
        };

        // Detaches spans from any earlier setup before the array is replaced; on the first call
        // spans is still null, so nothing happens.
        removeSpans();

        String text = textView.getText().toString().toUpperCase();
        // BufferType.SPANNABLE makes getText() return a Spannable, which the cast on the next line
        // needs.
        textView.setText(text, TextView.BufferType.SPANNABLE);
        spannable = (Spannable) textView.getText();
        // Empty text gives an empty array, so every effect loop does nothing.
        spans = new ColorSpan[text.length()];

        for (int i = 0; i < spans.length; i++) {
            spans[i] = new ColorSpan(startColor, endColor);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span on its single character.
            spannable.setSpan(spans[i], i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void setupListener() {
        animation.setDuration(duration);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // nothing to do
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener detaches itself; start() installs a new one through setupListener
                // before every run.
                animation.setAnimationListener(null);
                // In every other mode, progress goes back to 0 and the spans are removed, so the
                // text shows its plain colour again. ALL_IN keeps its spans so the letters stay
                // lit.
                if (getAnimationMode() != AnimationMode.ALL_IN) {
                    for (int i = 0; i < spans.length; i++) {
                        spans[i].setProgress(0);
                    }
                    removeSpans();
                }
                textView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing to do
            }
        });
    }

    private void removeSpans() {
        if (spans == null) {
            return;
        }
        try {
            for (ColorSpan span : spans) {
                spannable.removeSpan(span);
            }
        } catch (Exception ignored) {
            // nop
        }
    }


    private void applyMode(float mProcess) {
        switch (animationMode) {
            case ALL_IN:
                applyAllIn(mProcess);
                break;
            case ROUND_TRIP:
                applyRoundTrip(mProcess);
                break;
            case FADE_ALL:
                applyFadeAll(mProcess);
                break;
            case KNIGHT_RIDER:
                applyKnightRider(mProcess);
                break;
        }
    }

    private void applyAllIn(float mProcess) {
        // Uses the same peak curve as applyKnightRider, but it only ever raises a span's progress.
        // Each letter therefore keeps the brightest value it has reached and stays lit after the
        // peak has passed.
        float animatedIndex = mProcess * (spans.length + 3);

        for (int i = 0; i < spans.length; i++) {
            float animatedProgress = 1 - Math.abs(i - animatedIndex + 3) * spread;
            if (animatedProgress < 0) {
                continue;
            }

            if (spans[i].getProgress() < animatedProgress) {
                spans[i].setProgress(animatedProgress);
            }
        }
    }

    private void applyFadeAll(float mProcess) {
        for (int i = 0; i < spans.length; i++) {
            spans[i].setProgress(mProcess);
        }
    }


    private void applyRoundTrip(float mProcess) {
        // Lights exactly one letter. Example with 5 letters: progress 0 gives index -1, so none is
        // lit. Progress 0.5 gives round(2.5)=3, minus 1, which is 2. Progress 1 gives index 4.
        int indexToFade = Math.round(spans.length * mProcess) - 1;

        for (int i = 0; i < spans.length; i++) {
            if (i != indexToFade) {
                spans[i].setProgress(0);
            } else {
                spans[i].setProgress(1);
            }
        }
    }

    private void applyKnightRider(float mProcess) {
        // The peak sits at index animatedIndex-3, so it moves from -3 to spans.length and enters
        // and leaves beyond the text. Example with 5 letters at progress 0.5: animatedIndex is 4
        // and the peak is at 1. The values are 0.6, 1, 0.6 and 0.2, and the last letter gets
        // 1-1.2, which is clamped to 0.
        float animatedIndex = mProcess * (spans.length + 3);

        for (int i = 0; i < spans.length; i++) {
            float animatedProgress = 1 - Math.abs(i - animatedIndex + 3) * spread;
            if (animatedProgress < 0) {
                spans[i].setProgress(0);
            } else {
                spans[i].setProgress(animatedProgress);
            }
        }
    }


    protected void updateProgress(float progress) {
        applyMode(progress);
        // Spans are read only when the text is drawn, so the new progress shows only after this
        // invalidate.
        textView.invalidate();
    }


    public void start(long duration, long startOffset, int repeatCount, int repeatMode) {
        forward = true;
        // Reattaches the spans, because onAnimationEnd removes them in every mode except ALL_IN.
        for (int i = 0; i < spans.length; i++) {
            spannable.setSpan(spans[i], i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setupListener();
        // Runs after setupListener, so this argument overrides the duration field.
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setRepeatCount(repeatCount);
        animation.setRepeatMode(repeatMode);
        textView.startAnimation(animation);
    }

    /**
     * updateDrawState ignores the colour given to the superclass and paints the blend of mStart
     * and mEnd at mProcess: 0 gives mStart and 1 gives mEnd.
     */
    private static class ColorSpan extends ForegroundColorSpan {

        private ArgbEvaluator evaluator;

        private int mStart = 0;

        private int mEnd = 0;

        private float mProcess = 0.0f;

        public ColorSpan(int start, int end) {
            super(start);
            this.mStart = start;
            this.mEnd = end;
            this.mProcess = 0.0f;
            this.evaluator = new ArgbEvaluator();
        }

        private int currentColor() {
            // ArgbEvaluator interpolates each ARGB channel separately and returns a boxed Integer,
            // which the cast unboxes.
            return (int) evaluator.evaluate(mProcess, mStart, mEnd);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(currentColor());
        }

        public float getProgress() {
            return mProcess;
        }

        public void setProgress(float mProcess) {
            this.mProcess = mProcess;
        }

        @Override
        public String toString() {
            return "ColorSpan{" +
                    "mStart=" + mStart +
                    ", mEnd=" + mEnd +
                    ", mEvaluator=" + evaluator +
                    ", mProcess=" + mProcess +
                    ", color=" + currentColor() +
                    '}';
        }
    }

    public AnimationMode getAnimationMode() {
        return animationMode;
    }

    public enum AnimationMode {
        // only the letter at the current position is lit
        ROUND_TRIP,

        // a fading highlight sweeps across the letters
        KNIGHT_RIDER,

        // all letters fade together
        FADE_ALL,

        // letters light up one after another and stay lit
        ALL_IN
    }
}
