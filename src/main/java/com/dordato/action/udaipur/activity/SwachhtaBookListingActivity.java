/*
 * Lists swachhta book entries from the web service, ten at a time. onCreate wires up the list,
 * footer and scroll listener and asks for page 1. loadData sends a Volley GET whose callbacks
 * parse the reply with Gson and pass the entries to addItemsToAdapter. The scroll listener and the
 * callbacks share mIsLoading, mHasMore and mCurrentPage, which together decide whether reaching
 * the bottom sends another request. The up button finishes the activity, and onDestroy cancels
 * whatever is still queued.
 */
package com.dordato.action.udaipur.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dordato.action.udaipur.adapter.SwachhtaBookListingAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.SwachhtaBookDataVo;
import com.dordato.action.udaipur.vo.SwachtaBookVo;

import java.util.ArrayList;

/**
 * Paged list of swachhta book entries, loaded from the web service as the user scrolls.
 */
public class SwachhtaBookListingActivity extends ActionBarActivity {
    /**
     * Class Name For Identification
     */
    private static final String TAG = SwachhtaBookListingActivity.class.getSimpleName();
    /**
     * LoadMore view Footer view
     */
    private View footerView = null;
    /**
     * LoadMore image animation
     */
    private Animation mAnimation = null;
    /**
     * Progress bar for initial loading
     */
    private ProgressBar mprgLoading = null;
    /**
     * List View For Swachhta Book List
     */
    private ListView mlvSwachhtaBook = null;
    /**
     * List View get more data flag
     */
    private boolean mHasMore = true;
    /**
     * Adapter for swachhta book list
     */
    private SwachhtaBookListingAdapter mSwachhtaBookListingAdapter;
    /**
     * Volley request queue
     */
    private RequestQueue mRequestQueue = null;
    /**
     * Get result from parsing response
     */
    private String mResult = "";
    /**
     * Current page to load
     */
    private int mCurrentPage = 1;
    /**
     * Data Loading flag
     */
    private boolean mIsLoading;
    /**
     * Imageview for Loadmore
     */
    private ImageView mivLoadmoreImage;
    /**
     * Text view for loadmore
     */
    private TextView mtvLoadMore;
    /**
     * set action Bar
     */
    private ActionBar mActionBar;

    /**
     * The queue is built before loadData needs it, and the views are looked up after
     * setContentView and before the footer and scroll listener are attached to the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = Volley.newRequestQueue(this);
        setActionBar();
        setContentView(R.layout.swachhta_book_listing_layout);
        initView();
        addFotterView();
        setOnScrollListener();
        loadData();
    }

    /**
     * set action Bar
     */
    private void setActionBar() {
        mActionBar = getSupportActionBar();
        // Only the up arrow is enabled; no title is set here. Its android.R.id.home click finishes
        // the activity in onOptionsItemSelected.
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Initial display view
     */
    private void initView() {
        // These ids exist only once swachhta_book_listing_layout has been set as the content view.
        mlvSwachhtaBook = (ListView) findViewById(R.id.sbla_lvSwachhtaBook);
        mprgLoading = (ProgressBar) findViewById(R.id.sbla_prgLoading);
    }

    /**
     * Add Items To Adapter
     *
     * @param pSwachtaBookVos loaded swachhta book items
     */
    private void addItemsToAdapter(ArrayList<SwachtaBookVo> pSwachtaBookVos) {

        // The first-load spinner goes away on any successful reply, including an empty page.
        mprgLoading.setVisibility(View.GONE);
        // A page with entries keeps paging on. The first such page creates and attaches the
        // adapter, which is the point where onScroll can begin requesting more; later pages are
        // added to that adapter.
        if (pSwachtaBookVos != null && pSwachtaBookVos.size() > 0) {
            mHasMore = true;
            if (mSwachhtaBookListingAdapter == null) {
                mSwachhtaBookListingAdapter = new SwachhtaBookListingAdapter(pSwachtaBookVos, this);
                mlvSwachhtaBook.setAdapter(mSwachhtaBookListingAdapter);
            } else {
                mSwachhtaBookListingAdapter.addAll(pSwachtaBookVos);
            }
        } else {
            // A null or empty page switches paging off for good: onScroll stops loading, and the
            // footer drops its spinning image and shows the no-more-data text.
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
     * Add Footer view before displaying listAdapter items
     */
    private void addFotterView() {
        // Built once with no parent; its image and text fields are kept so addItemsToAdapter can
        // update the footer when the data ends.
        footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.load_more_footer_item_layout, null, false);
        mivLoadmoreImage = (ImageView) footerView.findViewById(R.id.lmfi_ivLoadmoreImage);
        mtvLoadMore = (TextView) footerView.findViewById(R.id.lmfi_tvLoadMore);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.load_more_animation);
        // Spins from the start until addItemsToAdapter hides the image.
        mivLoadmoreImage.startAnimation(mAnimation);
        mlvSwachhtaBook.addFooterView(footerView);
    }

    /**
     * set OnScroll Listener For List View
     */
    private void setOnScrollListener() {
        mlvSwachhtaBook.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {

            }

            @Override
            public void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
                                 int pTotalItemCount) {
                // Scroll events come in before any page has been attached; with no adapter there
                // is nothing to page yet, and the first request comes from onCreate.
                if (mlvSwachhtaBook.getAdapter() == null) {
                    return;
                }
                if (mlvSwachhtaBook.getAdapter().getCount() == 0) {
                    return;
                }
                // Position just after the last visible row. Example: 21 rows in total, first
                // visible 15, 5 visible gives 20, and 20 + 1 >= 21 sends the next request before
                // the last row is reached.
                int l_intLastItem = pFirstVisibleItem + pVisibleItemCount;
                if ((l_intLastItem + 1) >= pTotalItemCount) {
                    // The in-flight flag prevents a second request for the same page, because
                    // mCurrentPage only advances once a reply succeeds.
                    if (!mIsLoading) {
                        if (mHasMore) {
                            CustomLogHandler.printDebuglog(TAG, "====Load More===");
                            loadData();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancel all pending Volley requests
     */
    @Override
    protected void onDestroy() {
        // Cancelling every queued request keeps Volley from calling back into this activity after
        // it is gone.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.onDestroy();
    }

    /**
     * Load Data For List Item Using volley Request
     */
    private void loadData() {
        // Marked busy before the URL is built so repeated scroll events cannot start a parallel
        // request.
        mIsLoading = true;
        // Page number first, then the fixed page size of 10.
        String url = String.format(
                WSConstants.DOWNLOAD_SWACHHTA_BOOK_URL,
                String.valueOf(mCurrentPage), String.valueOf(10));
        CustomLogHandler.printDebuglog(TAG, "=====url====" + url);
        /**
         * check internet connection ..
         */
        if (!HttpConnection.isNetConnected(this)) {
            // Without a connection nothing is queued; the busy flag is dropped straight away so
            // scrolling can try the same page later.
            DialogActivity.showSimpleDialog(null, this, getString(R.string.no_internet_connection), 1);
            mIsLoading = false;
        } else {
            StringRequest m_stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CustomLogHandler.printDebuglog(TAG, "===Download Form Response===" + response);
                    // Reset for each reply; it is filled only when the server answers with a
                    // non-success status.
                    mResult = "";
                    /**
                     * Parse response with Gson
                     */
                    try {
                        /**
                         * getting swachhta book data
                         */
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // An empty body parses to null, in which case no branch below runs and the
                        // page is retried on a later scroll.
                        SwachhtaBookDataVo mSwachhtaBookDataVo = gson.fromJson(response, SwachhtaBookDataVo.class);
                        // A null status throws here and ends up in the catch block, which shows
                        // the exception as a dialog.
                        if (mSwachhtaBookDataVo != null && mSwachhtaBookDataVo.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
                            /**
                             * Add Items to SwachhtaBookListingAdapter
                             */
                            addItemsToAdapter(mSwachhtaBookDataVo.getData());
                            // Advanced only on a successful status, so a failed page is fetched
                            // again next time.
                            mCurrentPage += 1;
                        } else if (mSwachhtaBookDataVo != null) {
                            mResult = mSwachhtaBookDataVo.getMessage();
                            // Shows the message the server sent with its non-success status.
                            DialogActivity.showSimpleDialog(null, SwachhtaBookListingActivity.this, mResult, 1);
                        }
                    } catch (Exception p_error) {
                        // If the exception has no message, its toString is shown so the dialog
                        // still has text.
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, SwachhtaBookListingActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null,
                                    SwachhtaBookListingActivity.this, p_error.getMessage(), 1);
                        }
                    }
                    // Cleared whatever the parse result, which allows the next load to start.
                    mIsLoading = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError p_error) {
                    // The connection is checked again at failure time; the no-connection text is
                    // shown in that case, and otherwise Volley's error is shown and logged.
                    if (!HttpConnection.isNetConnected(SwachhtaBookListingActivity.this)) {
                        DialogActivity.showSimpleDialog(null, SwachhtaBookListingActivity.this,
                                getString(R.string.no_internet_connection), 1);
                    } else {
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, SwachhtaBookListingActivity.this, p_error.toString(),
                                    1);
                        } else {
                            DialogActivity.showSimpleDialog(null,
                                    SwachhtaBookListingActivity.this, p_error.getMessage(), 1);
                        }
                        CustomLogHandler.printErrorlog(p_error);
                    }
                    mIsLoading = false;
                }
            });
            // One retry with the timeout from Constants and a backoff multiplier of 1.0, so both
            // attempts get the same timeout.
            m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));
            mRequestQueue.add(m_stringRequest);
        }
    }
}
