package com.dordato.action.udaipur.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.customcontrols.GalleryTouchImageView;
import com.dordato.action.udaipur.customcontrols.ImageLoadingProgressBar;
import com.dordato.action.udaipur.log.CustomLogHandler;

/**
 * Shows the image of the extra "FullImagePath" (a local path or an http URL) full screen, with
 * zoom.
 */
public class ShowFullImageActivity extends ActionBarActivity {

	private static final String TAG = ShowFullImageActivity.class.getSimpleName();

	private GalleryTouchImageView mTouchImageView;

	private ProgressBar mprgLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String mImagePath = getIntent().getStringExtra("FullImagePath");
		CustomLogHandler.printDebuglog(TAG, "======Full Image Path====" + mImagePath);

		initViews();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.image_not_available)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(getUILFilePath(mImagePath), mTouchImageView,
				mDisplayImageOptions, new ImageLoadingProgressBar(mprgLoading));
	}

	private void initViews() {
		FrameLayout mflContainer = new FrameLayout(this);
		mflContainer.setBackgroundColor(Color.BLACK);
		mTouchImageView = new GalleryTouchImageView(this);
		mflContainer.addView(mTouchImageView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mprgLoading = new ProgressBar(this);
		mflContainer.addView(mprgLoading, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(mflContainer);
	}

	/** URLs are loaded as they are; a local path is wrapped as a file:// URI. */
	private String getUILFilePath(String pFilePath) {
		if (pFilePath != null && pFilePath.length() > 0) {
			if (!pFilePath.contains("http")) {
				pFilePath = ImageDownloader.Scheme.FILE.wrap(pFilePath);
			}
		} else {
			pFilePath = "";
		}
		return pFilePath;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
