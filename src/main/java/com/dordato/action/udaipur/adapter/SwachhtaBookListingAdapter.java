/*
 * Lists book entries, each row showing a name, time stamp, story text and a before photo and an
 * after photo loaded through Universal Image Loader, from the web or from local files. One
 * DisplayImageOptions, built in the constructor, sets placeholders, caching and fade-in for every
 * photo. getView recycles rows through a ViewHolder tag and stores each photo's raw path as its
 * ImageView's tag. It converts that path to a loader URI for display, and on tap showFullImage
 * reads the tag back to open ShowFullImageActivity with the path. The list is held by reference
 * and changed in place by add, addAll and remove.
 */
package com.dordato.action.udaipur.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.activity.ShowFullImageActivity;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.SwachtaBookVo;

import java.util.ArrayList;

/**
 * Custom Adapter to show Swachhta book listing data
 * which is customized according to their reporter's
 * image and comments.
 *
 */
public class SwachhtaBookListingAdapter extends BaseAdapter {

    private static final String TAG = SwachhtaBookListingAdapter.class.getSimpleName();

    /**
     * The library's shared singleton instance, reused by every row for loading and caching.
     */
    private ImageLoader mImageLoader = null;
    private DisplayImageOptions mDisplayImageOptions;
    private ArrayList<SwachtaBookVo> mSwachtaBookVos = null;

    private LayoutInflater mInflater = null;
    private Context mContext = null;

    public SwachhtaBookListingAdapter(ArrayList<SwachtaBookVo> pSwachtaBookVos, Context pContext) {
        mImageLoader = ImageLoader.getInstance();
        // Built before any row is bound, because every displayImage call in getView passes these
        // options.
        setupImageLoadingConfiguration();
        mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        mSwachtaBookVos = pSwachtaBookVos;
    }
    /**
     * Used to provide the configuration to the Image Downloader Library
     */
    private void setupImageLoadingConfiguration() {
        // The three placeholders cover a load in progress, an empty URI (which getUILFilePath
        // returns for a null or empty path) and a failed load. Memory and disk caching let a
        // reused row show a photo again without refetching it. ARGB_8888 keeps four bytes per
        // pixel, and the fade-in lasts 2000 ms.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.loading_failed)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(2000))
                .build();
    }

    @Override
    public int getCount() {
        return mSwachtaBookVos.size();
    }

    public ArrayList<SwachtaBookVo> getAll(){
        // Returns the live list, not a copy; changes made through it show only after the next
        // notifyDataSetChanged.
        return mSwachtaBookVos;
    }

    public void addAll(ArrayList<SwachtaBookVo> pSwachtaBookVos) {
        // Appends to the list passed to the constructor, so the caller's list grows as well.
        mSwachtaBookVos.addAll(pSwachtaBookVos);
        notifyDataSetChanged();
    }

    public void add(SwachtaBookVo pSwachtaBookVo) {
        mSwachtaBookVos.add(pSwachtaBookVo);
        notifyDataSetChanged();
    }

    public void remove(int pIndex) {
        // Later entries shift down one index; for example, removing index 0 of three makes the old
        // index 1 the new index 0.
        mSwachtaBookVos.remove(pIndex);
        notifyDataSetChanged();
    }

    @Override
    public SwachtaBookVo getItem(int position) {
        return mSwachtaBookVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private ImageView mAppIcon;
        private TextView mtvName;
        private TextView mtvTimeStamp;
        private ImageView mivBeforePhoto;
        private ProgressBar mprgBeforePhoto;
        private ImageView mivAfterPhoto;
        private TextView mtvLocationAddress;
        private ProgressBar mprgAfterPhoto;
    }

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

    private void applyGujaratiFont(ViewHolder holder){
        CommonUtil.applyGujaratiFontForKey(holder.mtvName,mContext);
        CommonUtil.applyGujaratiFontForValue(holder.mtvTimeStamp, mContext);
        CommonUtil.applyGujaratiFontForValue(holder.mtvLocationAddress, mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only null is checked: any non-null convertView is treated as one of this adapter's rows
        // carrying a ViewHolder tag, since there is a single row layout.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.swachhta_book_listing_item, parent, false);
            holder = new ViewHolder();
            holder.mAppIcon = (ImageView) convertView.findViewById(R.id.sbli_AppIcon);
            holder.mtvName = (TextView) convertView.findViewById(R.id.sbli_tvName);
            holder.mtvTimeStamp = (TextView) convertView.findViewById(R.id.sbli_tvTimeStamp);
            holder.mtvLocationAddress = (TextView) convertView.findViewById(R.id.sbli_tvLocationAddress);
            holder.mivBeforePhoto = (ImageView) convertView.findViewById(R.id.sbli_ivBeforePhoto);
            holder.mprgBeforePhoto = (ProgressBar) convertView.findViewById(R.id.sbli_prgBeforePhoto);
            holder.mivAfterPhoto = (ImageView) convertView.findViewById(R.id.sbli_ivAfterPhoto);
            holder.mprgAfterPhoto = (ProgressBar) convertView.findViewById(R.id.sbli_prgAfterPhoto);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, so a freshly inflated row and a recycled one get the same fonts.
        applyGujaratiFont(holder);
        // The tags keep the raw, unwrapped paths, so showFullImage passes on the stored path
        // rather than the file-scheme URI; they are reset on each bind so a recycled row opens its
        // current photos.
        holder.mivBeforePhoto.setTag(getItem(position).getBeforePhotoPath());
        holder.mivAfterPhoto.setTag(getItem(position).getAfterWorkPhotoPath1());
        // A non-empty group name takes precedence; a null or empty one falls back to the entry's
        // personal name.
        if(getItem(position).getGroupName() !=null && getItem(position).getGroupName().length() > 0){
            holder.mtvName.setText(getItem(position).getGroupName());
        }else {
            holder.mtvName.setText(getItem(position).getName());
        }

        holder.mtvTimeStamp.setText(getItem(position).getTimeStamp());
        holder.mtvLocationAddress.setText(getItem(position).getYourStory());

        // Each photo gets the URI form of its path, so both web addresses and local files load
        // through the same call.
        mImageLoader.displayImage(getUILFilePath(getItem(position).getBeforePhotoPath()), holder.mivBeforePhoto,mDisplayImageOptions);
        mImageLoader.displayImage(getUILFilePath(getItem(position).getAfterWorkPhotoPath1()), holder.mivAfterPhoto,mDisplayImageOptions);

        // The listeners are set again on every bind; both photos share showFullImage, which
        // depends only on the view's tag, not on the position.
        holder.mivBeforePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullImage(v);
            }
        });

        holder.mivAfterPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullImage(v);
            }
        });

        return convertView;
    }

    /**
     * Used to show the image in full screen
     *
     * @param v
     */
    private void showFullImage(View v) {
        // A tag that is not a String makes the cast throw, which is caught and leaves imageUrl
        // null; a null tag also stays null, and in either case no activity starts. An empty path
        // still passes the check and is sent as the extra.
        String imageUrl = null;
        try {
            imageUrl = (String) v.getTag();
        } catch (Exception e) {
        	
        }
        if (imageUrl != null) {
            Intent mIntent = new Intent(mContext, ShowFullImageActivity.class);
            // The raw stored path goes to the full-image screen under the
            // Constants.FULL_IMAGE_PATH key.
            mIntent.putExtra(Constants.FULL_IMAGE_PATH, imageUrl);
            mContext.startActivity(mIntent);
        }
    }
}
