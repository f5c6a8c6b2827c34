/*
 * Links a progress bar to Universal Image Loader callbacks. The bar becomes visible when a load
 * starts and is hidden when the load completes, fails or is cancelled, so every way a load can end
 * leaves the bar gone.
 */
package com.dordato.action.udaipur.customcontrols;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingProgressBar implements ImageLoadingListener {

    /**
     * One bar serves every load this listener receives, so overlapping loads share its visibility.
     */
    private ProgressBar bar;

    public ImageLoadingProgressBar(ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        bar.setVisibility(View.VISIBLE);
    }
}
