/*
 * Lays out pager pages as a stack. Pages from position -(stackedCount+1) up to 0 are scaled, faded
 * and shifted behind the current page. A page leaving with position in (0, 1] folds away by
 * rotating up to 90 degrees, shrinking and fading. Offsets depend on page size, so they are
 * computed on the first transformPage call and kept for all later pages. The orientation picks the
 * axis used for page size, pivots, rotation and translation.
 */
package app.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.cyrolia.voting.widget.OrientedViewPager;

public class StackPageTransformer implements ViewPager.PageTransformer {

	public enum StackAlignment {TOP, CENTER, BOTTOM}

    public enum StackOrientation {
		VERTICAL(OrientedViewPager.Orientation.VERTICAL),
		HORIZONTAL(OrientedViewPager.Orientation.HORIZONTAL);

        public final OrientedViewPager.Orientation orientation;

		StackOrientation(OrientedViewPager.Orientation orientation) {
			this.orientation = orientation;
		}

		public OrientedViewPager.Orientation getOrientation() {
			return orientation;
		}
	}

	public float startOffset;
	public float endOffset;
	public float currentPageScale;
	public float scaleStep;
	public float stackStep;
	public float alphaStep;
	public int stackedCount;
	public boolean initialized = false;
	public float overlapFactor;
	public Interpolator decelerateInterpolator;
	public Interpolator accelerateInterpolator;
	public LinearFunction shrinkFunction;
	public StackOrientation orientation;
	public StackAlignment alignment;

	/**
	 * @param stackedCount     number of stacked pages
	 * @param orientation      stack orientation
	 * @param currentPageScale current page scale; (0, 1]
	 * @param topPageScale     scale of top stacked page; if {@code topPageScale == currentPageScale}
	 *                         then scaling of subsequent stacked pages won't occur; (0,
	 *                         currentPageScale]
	 * @param overlapFactor    the overlapping factor of subsequent pages; [0, 1]; 0 - maximum
	 *                         overlap, 1 - no overlap;
	 * @param alignment        the alignment of the pages - TOP, CENTER, BOTTOM
	 * @throws IllegalArgumentException if currentPageScale, topPageScale, overlapFactor was not
	 *                                  correctly defined
	 */
	public StackPageTransformer(int stackedCount, StackOrientation orientation, float currentPageScale,
								float topPageScale, float overlapFactor, StackAlignment alignment) {

		// Runs before any field is set, so a bad argument throws before anything is stored.
		validateParams(currentPageScale, topPageScale, overlapFactor);
		this.stackedCount = stackedCount;
		// Alpha drops by 1/(stackedCount+1) per step back; with stackedCount 3 that is 0.25, so
		// the page at position -3 shows at alpha 0.25.
		alphaStep = 1f / (stackedCount + 1);
		this.currentPageScale = currentPageScale;
		// Scale falls evenly from currentPageScale to topPageScale across the stack: 0.9 and 0.6
		// over 3 pages gives 0.1 per step, so position -3 is scaled to 0.6.
		scaleStep = (this.currentPageScale - topPageScale) / stackedCount;
		this.overlapFactor = overlapFactor;
		this.orientation = orientation;
		this.alignment = alignment;
		decelerateInterpolator = new DecelerateInterpolator(1.3f);
		accelerateInterpolator = new AccelerateInterpolator(0.6f);
		// Maps interpolated progress 0..1 to a shrink of 0..currentPageScale, so a leaving page's
		// scale falls from currentPageScale toward 0.
		shrinkFunction = new LinearFunction(0f, 1f,
				0, this.currentPageScale);
	}

	@Override
	public void transformPage(View page, float position) {
		final float pageSize;
		switch (orientation) {
			case VERTICAL:
				pageSize = page.getHeight();
				break;
			case HORIZONTAL:
				pageSize = page.getWidth();
				break;
			default:
				pageSize = 0;
				break;
		}

		// Offsets are sized from the first page seen; later size changes do not recompute them.
		if (!initialized) {
			initialized = true;
			computeOffsets((int) pageSize);
		}

		switch (orientation) {
			case VERTICAL:
				page.setRotationX(0);
				page.setPivotY(pageSize / 2f);
				page.setPivotX(page.getWidth() / 2f);
				break;
			case HORIZONTAL:
				page.setRotationY(0);
				page.setPivotX(pageSize / 2f);
				page.setPivotY(page.getHeight() / 2f);
				break;
		}

		// Pages deeper than the stack are hidden.
		if (position < -(stackedCount + 1)) {
			page.setAlpha(0);
		} else if (position <= 0) {
			// With the numbers above, position -1 gives scale 0.8 and alpha 0.75. currPos cancels
			// the pager's placement of the page at position × pageSize, and the computed offset
			// then sets its place in the stack.
			float scaleXY = currentPageScale + scaleStep * position;
			float currPos = -pageSize * position;
			float scaledOffset = computeTranslation(position, scaleXY, (int) pageSize);
			page.setScaleX(scaleXY);
			page.setScaleY(scaleXY);
			page.setAlpha(1 + position * alphaStep);

			switch (orientation) {
				case VERTICAL:
					page.setTranslationY(currPos + scaledOffset);
					break;
				case HORIZONTAL:
					page.setTranslationX(currPos + scaledOffset);
					break;
			}
		} else if (position <= 1) {
			float currPos = pageSize * position;
			// Decelerated progress drives the shrink; at position 1 the scale reaches
			// currentPageScale minus currentPageScale, which is 0, and the clamp stops float error
			// from going negative.
			float scaleY = currentPageScale - shrinkFunction.apply(decelerateInterpolator.getInterpolation(position));
			if (scaleY < 0) {
				scaleY = 0;
			}
			float alpha = (1 - position);
			float shift = stackStep * (1 - position);
			// Accelerated progress turns the page up to -90 degrees at position 1; the clamp caps
			// any overshoot.
			float rotation = -90 * accelerateInterpolator.getInterpolation(position);
			if (rotation < -90) {
				rotation = -90;
			}

			page.setAlpha(alpha < 0 ? 0 : alpha);

			switch (orientation) {
				case VERTICAL:
					// Moves the pivot to the far edge so the page folds about that edge, while
					// endOffset and a shrinking stack shift pull it back.
					page.setPivotY(pageSize);
					page.setRotationX(rotation);
					page.setScaleX(currentPageScale);
					page.setScaleY(scaleY);
					page.setTranslationY(-currPos - endOffset - shift);
					break;
				case HORIZONTAL:
					page.setPivotX(pageSize);
					page.setRotationY(-rotation);
					page.setScaleY(currentPageScale);
					page.setScaleX(scaleY);
					page.setTranslationX(-currPos - endOffset - shift);
					break;
			}
		} else if (position > 1) {
			page.setAlpha(0);
		}
	}

	public final void computeOffsets(int absPageSize) {
		// Space freed by scaling the current page is split into stackedCount+1 steps, and
		// overlapFactor 0 gives full overlap. Size 1000, scale 0.9 and 3 stacked pages give 100/4
		// = 25; overlapFactor 0.5 then makes stackStep 12.5.
		float notOverlapStep = (absPageSize - currentPageScale * absPageSize) / (stackedCount + 1);
		stackStep = notOverlapStep * overlapFactor;
		// Half of the space left unused by overlap; alignment places it above, around or below the
		// stack. The same example gives 1000·0.5·0.5·0.1 = 25.
		float centeringSize = absPageSize * 0.5f * (1 - overlapFactor) * (1 - currentPageScale);
		switch (alignment) {
			case TOP:
				startOffset = 0;
				endOffset = 2 * centeringSize;
				break;
			case CENTER:
				startOffset = centeringSize;
				endOffset = centeringSize;
				break;
			case BOTTOM:
				startOffset = 2 * centeringSize;
				endOffset = 0;
				break;
		}
	}

	public final float computeTranslation(final float position, final float scale, final int pageSize) {
		// The offset grows from startOffset at the deepest position to startOffset +
		// stackedCount·stackStep at position 0. The last term undoes the shift from scaling about
		// the centre pivot, so a scaled page's leading edge stays where an unscaled page's edge
		// would be.
		return startOffset + ((stackedCount + position) * stackStep) + (pageSize * 0.5f * (scale - 1));
	}

	public final void validateParams(float currentPageScale, float topPageScale, float overlapFactor) {
		if (currentPageScale <= 0 || currentPageScale > 1) {
			throw new IllegalArgumentException(
					StackPageTransformer.class.getSimpleName() + ": Current page scale not correctly defined. Be sure to set it to value from (0, 1].");
		}

		if (topPageScale <= 0 || topPageScale > currentPageScale) {
			throw new IllegalArgumentException(
					StackPageTransformer.class.getSimpleName() + ": Top stacked page scale not correctly defined. Be sure to set it to value from (0, currentPageScale].");
		}

		if (overlapFactor < 0 || overlapFactor > 1) {
			throw new IllegalArgumentException(StackPageTransformer.class.getSimpleName() + ": Overlap factor not correctly defined. Be sure to set it to value from [0, 1].");
		}
	}
}
