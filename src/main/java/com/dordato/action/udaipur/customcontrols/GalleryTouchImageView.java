/*
 * Shows a drawable through an image matrix. The matrix starts as a fit that keeps the aspect ratio
 * and then changes with pinch scaling and one-finger drags. Every change to mMatrix passes through
 * fixTranslation, which corrects the translation so the picture stays centred or keeps the view
 * covered, and then pushes the matrix to the view. mScale holds the zoom relative to that fit, not
 * the absolute matrix scale, and is reset whenever the image or the view size changes.
 * ExtendedViewPager uses canScrollHorizontally to decide whether a drag pans the image or turns
 * the page.
 */
package com.dordato.action.udaipur.customcontrols;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable image: fitted to the view, pinch to zoom between 1x and 4x, drag to pan while zoomed.
 */
public class GalleryTouchImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Holds the zoom relative to the fitted size, so 1 means fitted, whatever absolute scale
	 * fitImage chose.
	 */
	private float mScale = MIN_SCALE;
	private float mLastX;
	private float mLastY;

	public GalleryTouchImageView(Context pContext) {
		super(pContext);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(pContext, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector pDetector) {
				// Example: with mScale 3.5 and a gesture factor of 1.5, the result 5.25 is clamped
				// to 4. The matrix is then scaled by 4/3.5, about 1.14, which keeps mScale and the
				// matrix in step.
				float mNewScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * pDetector.getScaleFactor()));
				float mFactor = mNewScale / mScale;
				mScale = mNewScale;
				mMatrix.postScale(mFactor, mFactor, pDetector.getFocusX(), pDetector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable pDrawable) {
		super.setImageDrawable(pDrawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		fitImage();
	}

	private void fitImage() {
		Drawable mDrawable = getDrawable();
		// mMatrix is tested because an override called from the ImageView constructor runs before
		// this class's field initializers. A zero width means layout has not happened yet, and
		// onSizeChanged will call again.
		if (mMatrix == null || mDrawable == null || getWidth() == 0 || mDrawable.getIntrinsicWidth() <= 0 || mDrawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54, so the
		// width fills the view.
		float mFit = Math.min((float) getWidth() / mDrawable.getIntrinsicWidth(), (float) getHeight() / mDrawable.getIntrinsicHeight());
		mMatrix.setScale(mFit, mFit);
		mScale = MIN_SCALE;
		fixTranslation();
	}

	private void fixTranslation() {
		Drawable mDrawable = getDrawable();
		if (mDrawable == null) {
			return;
		}
		mMatrix.getValues(mValues);
		float mDx = fixAxis(mValues[Matrix.MTRANS_X], getWidth(), mDrawable.getIntrinsicWidth() * mValues[Matrix.MSCALE_X]);
		float mDy = fixAxis(mValues[Matrix.MTRANS_Y], getHeight(), mDrawable.getIntrinsicHeight() * mValues[Matrix.MSCALE_Y]);
		mMatrix.postTranslate(mDx, mDy);
		setImageMatrix(mMatrix);
	}

	/** Centres content smaller than the view, otherwise keeps the view covered. */
	private static float fixAxis(float pTrans, float pViewSize, float pContentSize) {
		if (pContentSize <= pViewSize) {
			// Example: content 600 wide in a view 1000 wide always ends at translation 200,
			// whatever the current translation is.
			return (pViewSize - pContentSize) / 2 - pTrans;
		}
		// Example: view 1000, content 1500, translation -800 gives max(-500, -800) = -500, a
		// correction of +300. A translation of 100 gives 0, a correction of -100.
		return Math.max(pViewSize - pContentSize, Math.min(0, pTrans)) - pTrans;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		mScaleDetector.onTouchEvent(pEvent);
		switch (pEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = pEvent.getX();
				mLastY = pEvent.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Panning is skipped during a pinch or with more than one finger. The last
				// position is still updated below, so the first drag afterwards does not jump.
				if (!mScaleDetector.isInProgress() && pEvent.getPointerCount() == 1) {
					mMatrix.postTranslate(pEvent.getX() - mLastX, pEvent.getY() - mLastY);
					fixTranslation();
				}
				mLastX = pEvent.getX();
				mLastY = pEvent.getY();
				break;
		}
		// Always consumes the event, so the view keeps receiving MOVE events after DOWN.
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int pDirection) {
		Drawable mDrawable = getDrawable();
		if (mDrawable == null) {
			return false;
		}
		mMatrix.getValues(mValues);
		float mContentWidth = mDrawable.getIntrinsicWidth() * mValues[Matrix.MSCALE_X];
		// The 1-pixel margin absorbs float rounding, so content fitted exactly to the view counts
		// as not scrollable.
		if (mContentWidth <= getWidth() + 1) {
			return false;
		}
		if (pDirection < 0) {
			return mValues[Matrix.MTRANS_X] < -1;
		}
		// Example: view 1000, content 1500, translation -500 is at the right edge. -500 + 1500 =
		// 1000 is not above 1001, so the result is false.
		return mValues[Matrix.MTRANS_X] + mContentWidth > getWidth() + 1;
	}
}
