/*
 * Shows gallery images full screen in a swipeable pager. Images are loaded from the server ten per
 * page, and the next page is requested when the user reaches the last loaded image. onCreate hides
 * the title and system bars, finds the views and asks for page one; loadData's response goes
 * through addItemsToAdapter, which fills both mGalleryVos and the pager adapter. onItemChange is
 * registered with that adapter and receives the current position. It updates the title and the
 * position label from mGalleryVos and triggers the next load. mIsLoading, mHasMore and
 * mCurrentPage block overlapping requests, stop loading after an empty page and advance the page
 * only on success.
 */
package com.dordato.action.udaipur.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.adapter.GalleryViewPagerAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.customcontrols.CustomToast;
import com.dordato.action.udaipur.customcontrols.ExtendedViewPager;
import com.dordato.action.udaipur.customcontrols.OnItemChangeListener;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.GalleryDataVo;
import com.dordato.action.udaipur.vo.GalleryVo;

import java.util.ArrayList;

public class GalleryActivity extends ActionBarActivity implements OnItemChangeListener {

    private static final String TAG = GalleryActivity.class.getSimpleName();
    private ExtendedViewPager mExtendedViewPager;
    /**
     * Every item loaded so far, in order. onItemChange reads titles from it by pager position, so
     * it has to grow in step with the adapter's items.
     */
    private ArrayList<GalleryVo> mGalleryVos = null;
    private TextView mtvCurrentTotalPage, mtvTitle;
    private GalleryViewPagerAdapter mGalleryViewPagerAdapter;
    private Animation mAnimation = null;
    private ProgressBar mprgLoading = null;
    /**
     * Set to false once a page comes back empty, which stops onItemChange from requesting more.
     */
    private boolean mHasMore = true;
    private RequestQueue mRequestQueue = null;
    private String mResult = "";
    /**
     * Page number starting at 1. It is incremented only in the success branch of the response, so
     * a failed page is requested again on the next trigger.
     */
    private int mCurrentPage = 1;
    private ImageView mivLoadmoreImage;
    private TextView mtvLoadMore;
    /**
     * True while a request is in flight, which prevents a second load for the same page.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRequestQueue = Volley.newRequestQueue(this);
        // Window flags make the activity fullscreen and remove any flag forcing it out of
        // fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Hides the system bars before the layout is set; toggleHideyBar picks the flags by
        // platform level.
        toggleHideyBar();
        setContentView(R.layout.gallery_activity_layout);
        mExtendedViewPager = (ExtendedViewPager) findViewById(R.id.ga_vpViewPager);
        mtvCurrentTotalPage = (TextView) findViewById(R.id.ga_tvCurrentTotalPage);
        mtvTitle = (TextView) findViewById(R.id.ga_tvTitle);
        mprgLoading = (ProgressBar) findViewById(R.id.stf_prgLoading);

        loadData();
    }

    @Override
    public void onItemChange(int currentPosition) {
        // Positions are zero-based. Position 0 shows as "1" of the adapter's count, and its title
        // comes from the same index in mGalleryVos.
        mtvTitle.setText(mGalleryVos.get(currentPosition).getTitle());
        mtvCurrentTotalPage.setText(getString(R.string.current_total_page,String.valueOf(currentPosition + 1), String.valueOf(mGalleryViewPagerAdapter.getCount())));

        if (mGalleryViewPagerAdapter != null && mGalleryViewPagerAdapter.getCount() != 0) {
            // The one-based number of the image shown. With 10 images loaded, reaching position 9
            // gives 10 >= 10 and requests the next page, unless a load is running or an earlier
            // page came back empty.
            final int lastItem = currentPosition + 1;//last+1

            if (lastItem >= mGalleryViewPagerAdapter.getCount() && !mIsLoading && mHasMore) {
                CustomLogHandler.printDebuglog(TAG, "====Load More===");
                loadData();
            }
        }
    }


    /**
     * Used to Add items to the adapter
     * @param pGalleryVos
     */
    private void addItemsToAdapter(ArrayList<GalleryVo> pGalleryVos) {
        // The spinner is hidden on every call, whether or not the page had items.
        mprgLoading. setVisibility(View.GONE);
        if (pGalleryVos != null && pGalleryVos.size() > 0) {
            mHasMore = true;
            // mGalleryVos is created on first use and receives every page. The adapter is built
            // from the first page's list only and extended with addAll after that.
            if (mGalleryVos == null) {
                mGalleryVos = new ArrayList<>();
            }
            mGalleryVos.addAll(pGalleryVos);
            if (mGalleryViewPagerAdapter == null) {

                mGalleryViewPagerAdapter = new GalleryViewPagerAdapter(pGalleryVos, this);
                mGalleryViewPagerAdapter.setOnItemChangeListener(this);
                mExtendedViewPager.setAdapter(mGalleryViewPagerAdapter);

                // The label starts at 1 of the first page's size; onItemChange keeps it current
                // afterwards.
                mtvCurrentTotalPage.setText(getString(R.string.current_total_page,"1", String.valueOf(mGalleryViewPagerAdapter.getCount())));
            } else {
                mGalleryViewPagerAdapter.addAll(pGalleryVos);
            }

        } else {
            // An empty or null page ends paging. The load-more image and text are updated only if
            // those fields have been set.
            mHasMore = false;
            if (mivLoadmoreImage != null) {
                mivLoadmoreImage.setVisibility(View.GONE);
                mivLoadmoreImage.setImageBitmap(null);
            }
            if (mtvLoadMore != null) {
                mtvLoadMore.setText(R.string.lbl_no_more_data);
            }
        }

    }


    /**
     * Builds a fixed list of ten titled entries with remote image URLs, in display order.
     */
    private ArrayList<GalleryVo> getImages() {
        ArrayList<GalleryVo> images = new ArrayList<GalleryVo>();

        GalleryVo temp;

        temp = new GalleryVo();
        temp.setTitle("This is First Image");
        temp.setUrl("https://lh6.googleusercontent.com/-55osAWw3x0Q/URquUtcFr5I/AAAAAAAAAbs/rWlj1RUKrYI/s1024/A%252520Photographer.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is Second Image");
        temp.setUrl("https://lh4.googleusercontent.com/--dq8niRp7W4/URquVgmXvgI/AAAAAAAAAbs/-gnuLQfNnBA/s1024/A%252520Song%252520of%252520Ice%252520and%252520Fire.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 3 Image");
        temp.setUrl("https://lh5.googleusercontent.com/-7qZeDtRKFKc/URquWZT1gOI/AAAAAAAAAbs/hqWgteyNXsg/s1024/Another%252520Rockaway%252520Sunset.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 4 Image");
        temp.setUrl("https://lh3.googleusercontent.com/--L0Km39l5J8/URquXHGcdNI/AAAAAAAAAbs/3ZrSJNrSomQ/s1024/Antelope%252520Butte.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 5 Image");
        temp.setUrl("https://lh6.googleusercontent.com/-8HO-4vIFnlw/URquZnsFgtI/AAAAAAAAAbs/WT8jViTF7vw/s1024/Antelope%252520Hallway.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 6 Image");
        temp.setUrl("https://lh4.googleusercontent.com/-WIuWgVcU3Qw/URqubRVcj4I/AAAAAAAAAbs/YvbwgGjwdIQ/s1024/Antelope%252520Walls.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 7 Image");
        temp.setUrl("https://lh6.googleusercontent.com/-UBmLbPELvoQ/URqucCdv0kI/AAAAAAAAAbs/IdNhr2VQoQs/s1024/Apre%2525CC%252580s%252520la%252520Pluie.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 8 Image");
        temp.setUrl("https://lh3.googleusercontent.com/-s-AFpvgSeew/URquc6dF-JI/AAAAAAAAAbs/Mt3xNGRUd68/s1024/Backlit%252520Cloud.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 9 Image");
        temp.setUrl("https://lh5.googleusercontent.com/-bvmif9a9YOQ/URquea3heHI/AAAAAAAAAbs/rcr6wyeQtAo/s1024/Bee%252520and%252520Flower.jpg");
        images.add(temp);

        temp = new GalleryVo();
        temp.setTitle("This is 10 Image");
        temp.setUrl("https://lh5.googleusercontent.com/-n7mdm7I7FGs/URqueT_BT-I/AAAAAAAAAbs/9MYmXlmpSAo/s1024/Bonzai%252520Rock%252520Sunset.jpg");
        images.add(temp);

        return images;
    }


    // This snippet hides the system bars.
    @SuppressLint("NewApi")
    public void toggleHideyBar() {

        // Flags build up by platform level, and below 11 nothing changes. From 11 the layout is
        // kept stable, and from 14 the navigation bar is hidden. From 16 the layout extends under
        // the bars and the status bar is hidden. From 18 the immersive sticky flag is added, so at
        // 18 and above all six flags are set.
        if (Build.VERSION.SDK_INT >= 11) {

            int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= 14) {
                newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            if (Build.VERSION.SDK_INT >= 16) {
                newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (Build.VERSION.SDK_INT >= 18) {
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            // Applied to the decor view, which covers the whole window.
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending loads are cancelled and none of their
        // callbacks run after destruction.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.onDestroy();
    }


    /**
     * Method is used for load data.
     */
    private void loadData() {
        mIsLoading = true;
        // The current page number and a fixed page size of 10 fill the two placeholders of the URL
        // format.
        String url = String.format(WSConstants.DOWNLOAD_GALLERY_URL, String.valueOf(mCurrentPage), String.valueOf(10));
        CustomLogHandler.printDebuglog(TAG, "=====url====" + url);
        // When offline, a dialog is shown and the flag is cleared at once, so the next page change
        // can retry.
        if (!HttpConnection.isNetConnected(this)) {
            DialogActivity.showSimpleDialog(null, this, getString(R.string.no_internet_connection), 1);
            mIsLoading = false;
        } else {

            // Request a string response from the provided URL.
            StringRequest m_stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String pResponse) {

                    CustomLogHandler.printDebuglog(TAG, "===Download Form Response===" + pResponse);
                    mResult = "";
                    try {
                        GsonBuilder mGsonBuilder = new GsonBuilder();
                        Gson mGson = mGsonBuilder.create();
                        GalleryDataVo mGalleryDataVo = mGson.fromJson(pResponse, GalleryDataVo.class);

                        // Four outcomes are checked in order. Status "1" with items appends them
                        // and advances the page. An empty list once the pager exists ends paging
                        // through addItemsToAdapter. An empty list on the first load shows a toast
                        // and closes the screen. Anything left, such as a null list or a non-"1"
                        // status with items, shows the server message. The two empty-list branches
                        // ignore the status.
                        if (mGalleryDataVo != null && mGalleryDataVo.getStatus().equalsIgnoreCase("1") && mGalleryDataVo.getData() != null && mGalleryDataVo.getData().size() > 0) {
                            addItemsToAdapter(mGalleryDataVo.getData());
                            mCurrentPage++;
                        } else if (mGalleryDataVo != null && mGalleryDataVo.getData() != null && mGalleryDataVo.getData().size() <= 0 && mGalleryViewPagerAdapter != null) {
                            addItemsToAdapter(mGalleryDataVo.getData());
                        } else if (mGalleryDataVo != null && mGalleryDataVo.getData() != null && mGalleryDataVo.getData().size() <= 0) {
                            new CustomToast(GalleryActivity.this,R.drawable .ic_delete, getString(R.string.no_gallery_images_found)).show();
                            // The screen closes right after the toast, because there are no images
                            // to page through.
                            finish();
                        } else if (mGalleryDataVo != null) {
                            mResult = mGalleryDataVo.getMessage();
                            DialogActivity.showSimpleDialog(null, GalleryActivity.this, mResult, 1);
                        }
                    } catch (Exception p_error) {
                        // Falls back to toString when the exception has no message, so the dialog
                        // still names the exception type.
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, GalleryActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null, GalleryActivity.this, p_error.getMessage(), 1);
                        }
                    }
                    // Cleared after every outcome of the response, including a parse failure
                    // caught above.
                    mIsLoading = false;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError p_error) {
                    // Connectivity is checked again, so a connection lost during the request shows
                    // the offline text instead of the Volley error.
                    if (!HttpConnection.isNetConnected(GalleryActivity.this)) {
                        DialogActivity.showSimpleDialog(null, GalleryActivity.this, getString(R.string.no_internet_connection), 1);
                    } else {
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, GalleryActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null, GalleryActivity.this, p_error.getMessage(), 1);
                        }
                        CustomLogHandler.printErrorlog(p_error);
                    }
                    mIsLoading = false;
                }
            });
            // The timeout is 300000 ms, with one retry whose timeout doubles to 600000 ms because the
            // backoff multiplier is 1.0.
            m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));

            // Add the request to the RequestQueue.
            mRequestQueue.add(m_stringRequest);
        }

    }
}
