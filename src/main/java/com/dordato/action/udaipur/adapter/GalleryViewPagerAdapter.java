/*
 * Shows gallery images as swipeable pages, each built in code as a RelativeLayout holding a
 * GalleryTouchImageView with a horizontal progress bar on top. instantiateItem builds a page and
 * starts loading its GalleryVo's URL through the shared ImageLoader instance; the load callbacks
 * reset, advance and hide that page's bar. The pager reports its primary page through
 * setPrimaryItem. The adapter records that position for getCurrentPosition and forwards only
 * changes of page to an optional OnItemChangeListener. destroyItem removes the page view, which is
 * also the key object returned to the pager.
 */
package com.dordato.action.udaipur.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.customcontrols.GalleryTouchImageView;
import com.dordato.action.udaipur.customcontrols.OnItemChangeListener;
import com.dordato.action.udaipur.vo.GalleryVo;

import java.util.ArrayList;

public class GalleryViewPagerAdapter extends PagerAdapter{
  	private ArrayList<GalleryVo> mImages = new ArrayList<GalleryVo>();
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions options;
	
    protected OnItemChangeListener mOnItemChangeListener;
    /**
     * Starts at -1, which no page has, so the first setPrimaryItem call, for example for page 0,
     * always notifies the listener.
     */
    protected int mCurrentPosition = -1;
    
    public GalleryViewPagerAdapter (ArrayList<GalleryVo> pImages, Context pContext) {
    	this.mImages = pImages;
    	mLayoutInflater = (LayoutInflater)pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	initImageLoadingOptions();
    }
    
	/**
	 * Images show a placeholder while loading, are cached in memory and on disk, follow EXIF
	 * orientation and are decoded as RGB_565, which uses two bytes per pixel instead of the four
	 * of ARGB_8888.
	 */
	private void initImageLoadingOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_placeholder)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
    
	/**
	 * Appends to the held list in place; this is the list passed to the constructor, so the
	 * caller's list grows too.
	 */
	public void addAll(ArrayList<GalleryVo> pImages) {
		mImages.addAll(pImages);
		notifyDataSetChanged();
	}
	
	public void setOnItemChangeListener(OnItemChangeListener pOnItemChangeListener) {
		mOnItemChangeListener = pOnItemChangeListener;
	}
	
    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // setPrimaryItem can be called again for a page that is already primary; this check limits
        // the listener to one call per actual change of page.
        if(mCurrentPosition != position) {
            mCurrentPosition = position;
            if(mOnItemChangeListener != null) {
                mOnItemChangeListener.onItemChange(mCurrentPosition);
            }
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    
	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		
		RelativeLayout mRelativeLayout = new RelativeLayout(container.getContext());
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 15-pixel gap on the left and right of the progress bar.
		mLayoutParams.setMargins(15, 0, 15, 0);
		// Centres the progress bar in the page.
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		final GalleryTouchImageView mTouchImageView = new GalleryTouchImageView(container.getContext());
		final ProgressBar mProgressBar = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setLayoutParams(mLayoutParams);
		// Loading starts before the views are attached; the callbacks capture this page's own bar,
		// so each page's progress stays separate.
		loadImage(mImages.get(position).getUrl(), mTouchImageView, mProgressBar);
		mRelativeLayout.addView(mTouchImageView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mRelativeLayout.addView(mProgressBar);
		container.addView(mRelativeLayout);
		return mRelativeLayout;
	}

	private void loadImage(String pImageUrl, ImageView pImageView, final ProgressBar pProgressBar) {
		ImageLoader.getInstance().displayImage(pImageUrl, pImageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				pProgressBar.setProgress(0);
				pProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				pProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				pProgressBar.setVisibility(View.GONE);
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Converts the loaded amount into a percentage: 512 of 2048 gives
				// Math.round(25.0f), which is 25.
				pProgressBar.setProgress(Math.round(100.0f * current / total));
			}
		});
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned as the key object for this position.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a plain identity check
		// matches a view to its page.
		return view == object;
	}
	
}
