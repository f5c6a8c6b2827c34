/*
 * Lets the pager pass horizontal drags to a GalleryTouchImageView that can still pan, and turns
 * the page only once the image has reached its edge.
 */
package com.dordato.action.udaipur.customcontrols;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that lets a zoomed GalleryTouchImageView pan before the pager turns the page.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context pContext) {
		super(pContext);
	}

	public ExtendedViewPager(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	@Override
	protected boolean canScroll(View pView, boolean pCheckView, int pDx, int pX, int pY) {
		if (pView instanceof GalleryTouchImageView) {
			// The drag delta and the scroll direction have opposite signs. A finger moving right
			// (positive pDx) asks whether the image can still scroll toward its left edge.
			return pView.canScrollHorizontally(-pDx);
		}
		return super.canScroll(pView, pCheckView, pDx, pX, pY);
	}
}
