/*
 * Shows stay fit programs in a list that grows one page at a time. onCreate builds the views,
 * attaches a load-more footer and a scroll listener, then requests page 1. loadData sends a Volley
 * GET for mCurrentPage, and its callbacks parse the reply with Gson and pass the items to
 * addItemsToAdapter, which creates the adapter on the first page and appends later pages. The
 * scroll listener and the request callbacks share mIsLoading, mHasMore and mCurrentPage, and these
 * decide whether scrolling near the bottom fires another request.
 * startStayFitActivityForViewStatus opens StayFitActivity in edit mode, and a RESULT_OK from it
 * closes this list too.
 */
package com.dordato.action.udaipur.activity;

import android.content.Context;
import android.content.Intent;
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
import com.dordato.action.udaipur.adapter.StayFitListAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.StayFitDataVo;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;

/**
 * Paged list of stay fit programs, loaded from the web service as the user scrolls.
 */
public class StayFitListingActivity extends ActionBarActivity implements ISimpleDialogListener {
    /**
     * Class Name For Identification
     */
    private static final String TAG = StayFitListingActivity.class.getSimpleName();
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
     * List View For Stay Fit List
     */
    private ListView mlvStayFitList = null;
    /**
     * List View get more data flag
     */
    private boolean mHasMore = true;
    /**
     * Adapter for stay fit list
     */
    private StayFitListAdapter mStayFitListAdapter;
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
     * The order matters: the queue must exist before loadData, and initView must find the list
     * before the footer and scroll listener are attached; the footer is added before
     * addItemsToAdapter ever sets an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = Volley.newRequestQueue(this);
        setActionBar();
        setContentView(R.layout.stay_fit_list_fragment_layout);
        initView();
        addFotterView();
        setOnScrollListener();
        // Requests page 1; the progress bar stays on screen until a successful reply reaches
        // addItemsToAdapter.
        loadData();
    }
    /**
     * set action Bar
     */
    private void setActionBar() {
        mActionBar = getSupportActionBar();
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.title_activity_stay_fit_list);
    }
    /**
     * Initial display view
     */
    private void initView() {
        // Both ids come from stay_fit_list_fragment_layout, so this must run after setContentView.
        mlvStayFitList = (ListView) findViewById(R.id.stf_lvStayFitList);
        mprgLoading = (ProgressBar) findViewById(R.id.stf_prgLoading);
    }

    /**
     * Public so code holding this activity can open a program's detail. The program travels under
     * the StayFitDetail extra with IsEdit set to true, and the request code lets onActivityResult
     * recognise the return.
     */
    public void startStayFitActivityForViewStatus(StayFitVo p_StayFitVo) {
        Intent mIntent = new Intent(this,
                StayFitActivity.class);
        mIntent.putExtra("StayFitDetail", p_StayFitVo);
        mIntent.putExtra("IsEdit", true);
        startActivityForResult(mIntent, Constants.SET_RESULT_FOR_STAY_FIT_ACTIVITY);
    }

    private ArrayList<StayFitVo> getStayFitData() {
        ArrayList<StayFitVo> pStayFitVos = new ArrayList<StayFitVo>();
        StayFitVo temp = new StayFitVo();
        temp.setStayFitId("1");
        temp.setProgramName("Program Xyx");
        temp.setDateFromValue("20-07-2015");
        temp.setDateToValue("25-07-2015");
        temp.setTimeFromValue("02:20 PM");
        temp.setTimeToValue("10:20 PM");
        temp.setAddressOfProgram("Ahmedabac");
        temp.setOrganizedBy("TimesOFIndia");
        temp.setContactPersonName("ABC");
        temp.setContactMobileNo("1234567890");
        temp.setDetailsOfProgram("adsfds");
        pStayFitVos.add(temp);
        temp.setStayFitId("2");
        temp.setProgramName("Program aaa");
        temp.setDateFromValue("20-07-2015");
        temp.setDateToValue("25-07-2015");
        temp.setTimeFromValue("02:20 PM");
        temp.setTimeToValue("10:20 PM");
        temp.setAddressOfProgram("Porbandar");
        temp.setOrganizedBy("TimesOFIndia");
        temp.setContactPersonName("ABC");
        temp.setContactMobileNo("1234567890");
        temp.setDetailsOfProgram("adsfds");
        pStayFitVos.add(temp);
        StayFitVo temp1 = new StayFitVo();
        temp1.setStayFitId("3");
        temp1.setProgramName("Program ccc");
        temp1.setDateFromValue("20-07-2015");
        temp1.setDateToValue("25-07-2015");
        temp1.setTimeFromValue("02:20 PM");
        temp1.setTimeToValue("10:20 PM");
        temp1.setAddressOfProgram("Vadodara");
        temp1.setOrganizedBy("TimesOFIndia");
        temp1.setContactPersonName("ABC");
        temp1.setContactMobileNo("1234567890");
        temp1.setDetailsOfProgram("adsfds");
        pStayFitVos.add(temp1);
        return pStayFitVos;
    }
    /**
     * Add Items To Adapter
     *
     * @param pStayFitVos   loaded stay fit items.
     */
    private void addItemsToAdapter(ArrayList<StayFitVo> pStayFitVos) {
        // Hidden on every successful reply, empty or not, because the first load has finished by
        // then.
        mprgLoading.setVisibility(View.GONE);
        // A non-empty page means more may follow, so paging stays on. The first page creates the
        // adapter and attaches it, which is what lets onScroll start acting; later pages are
        // appended to the same adapter.
        if (pStayFitVos != null && pStayFitVos.size() > 0) {
            mHasMore = true;
            if (mStayFitListAdapter == null) {
                mStayFitListAdapter = new StayFitListAdapter(this,this,pStayFitVos);
                mlvStayFitList.setAdapter(mStayFitListAdapter);
            } else {
                mStayFitListAdapter.addAll(pStayFitVos);
            }
        } else {
            // An empty or null page ends paging: onScroll stops calling loadData, the footer
            // spinner is hidden and its image cleared, and its text switches to the no-more-data
            // label.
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
        // Inflated with no parent and attached below with addFooterView. The footer's image and
        // text are kept in fields so addItemsToAdapter can change them once the data runs out.
        footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.load_more_footer_item_layout, null, false);
        mivLoadmoreImage = (ImageView) footerView.findViewById(R.id.lmfi_ivLoadmoreImage);
        mtvLoadMore = (TextView) footerView.findViewById(R.id.lmfi_tvLoadMore);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.load_more_animation);
        // The animation starts at once and keeps running until addItemsToAdapter hides the image.
        mivLoadmoreImage.startAnimation(mAnimation);
        mlvStayFitList.addFooterView(footerView);
    }

    /**
     * set OnScroll Listener For List View
     */
    private void setOnScrollListener() {
        mlvStayFitList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {

            }

            // This runs on every scroll step and layout pass, so the checks below keep it from
            // sending more than one request at a time.
            @Override
            public void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount,
                                 int pTotalItemCount) {
                // No adapter exists until the first non-empty page arrives, so nothing is
                // triggered before then; onCreate requests page 1 itself.
                if (mlvStayFitList.getAdapter() == null) {
                    return;
                }
                if (mlvStayFitList.getAdapter().getCount() == 0) {
                    return;
                }
                // Index just past the last visible row. Example: with 11 rows in total, first
                // visible 4 and 6 visible, this is 10; 10 + 1 >= 11, so the next page is requested
                // one row before the very end.
                int l_intLastItem = pFirstVisibleItem + pVisibleItemCount;
                if ((l_intLastItem + 1) >= pTotalItemCount) {
                    // mIsLoading stays true until a callback of the current request clears it.
                    // mCurrentPage only moves on success, so loading again in the meantime would
                    // ask for the same page twice.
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
        // Only the up button is handled here; every item still reaches the superclass.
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
        // The filter matches everything, so every request still in this queue is cancelled. Volley
        // then delivers no response or error to listeners that would touch the views or show
        // dialogs for a destroyed activity.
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
        // Set first so that onScroll, which keeps firing while this request is in flight, does not
        // start another one.
        mIsLoading = true;
        // The current page number and a fixed page size of 10 are formatted into the service URL,
        // in that order.
        String url = String.format(
                WSConstants.DOWNLOAD_STAY_FIT_DATA_URL,
                String.valueOf(mCurrentPage), String.valueOf(10));
        CustomLogHandler.printDebuglog(TAG, "=====url====" + url);
        /**
         * check internet connection ..
         */
        if (!HttpConnection.isNetConnected(this)) {
            // With no connection no request is sent. The flag is cleared at once and mCurrentPage
            // is unchanged, so a later scroll near the bottom retries the same page.
            DialogActivity.showSimpleDialog(null, this, getString(R.string.no_internet_connection), 1);
            mIsLoading = false;
        } else {
            StringRequest m_stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    CustomLogHandler.printDebuglog(TAG, "===Download Form Response===" + response);
                    // Cleared on each reply so mResult only holds the message of the latest
                    // unsuccessful status.
                    mResult = "";
                    /**
                     * Parse response with Gson
                     */
                    try {

                        /**
                         * getting stay fit data
                         */
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // Gson returns null for an empty body; then neither branch below runs,
                        // only mIsLoading is reset, and a later scroll asks for the same page
                        // again.
                        StayFitDataVo mStayFitDataVo = gson.fromJson(response, StayFitDataVo.class);
                        // The status is compared ignoring case; a null status throws here and is
                        // handled by the catch below.
                        if (mStayFitDataVo != null && mStayFitDataVo.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
                            /**
                             * Add Items to StayFitListAdapter
                             */
                            addItemsToAdapter(mStayFitDataVo.getData());
                            // The page advances only after a successful status, even when the page
                            // is empty; any failure keeps the number, so the same page is
                            // requested next time.
                            mCurrentPage += 1;
                        } else if (mStayFitDataVo != null) {
                            // Any other status shows the server's own message and leaves paging
                            // state untouched.
                            mResult = mStayFitDataVo.getMessage();
                            DialogActivity.showSimpleDialog(null, StayFitListingActivity.this, mResult, 1);
                        }
                    } catch (Exception p_error) {
                        // Some exceptions, such as a NullPointerException, carry no message, so
                        // the exception's toString is shown instead of null.
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, StayFitListingActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null,
                                    StayFitListingActivity.this, p_error.getMessage(), 1);
                        }
                    }
                    // Reached after success, a server error or a caught exception, so every parsed
                    // reply re-enables loading.
                    mIsLoading = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError p_error) {
                    // Connectivity is checked again because it may have dropped while the request
                    // was pending. Only errors that happen with a working connection show Volley's
                    // message and are logged.
                    if (!HttpConnection.isNetConnected(StayFitListingActivity.this)) {
                        DialogActivity.showSimpleDialog(null, StayFitListingActivity.this,
                                getString(R.string.no_internet_connection), 1);
                    } else {
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, StayFitListingActivity.this, p_error.toString(),
                                    1);
                        } else {
                            DialogActivity.showSimpleDialog(null,
                                    StayFitListingActivity.this, p_error.getMessage(), 1);
                        }
                        CustomLogHandler.printErrorlog(p_error);
                    }
                    // Clearing the flag lets the next scroll near the bottom retry the same page.
                    mIsLoading = false;
                }
            });
            // Uses the timeout from Constants, one retry, and a backoff multiplier of 1.0, so the
            // retry waits just as long as the first attempt.
            m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));
            mRequestQueue.add(m_stringRequest);
        }
    }
    @Override
    public void onPositiveButtonClicked(int requestCode) {
    }
    @Override
    public void onPositiveButtonClicked(String p_text) {
    }
    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }
    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }
    @Override
    public void onCancelled(int requestCode) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the screen opened by startStayFitActivityForViewStatus
        // closes this list. A cancel or any other request code leaves it open, and the call still
        // reaches the superclass.
        switch (requestCode){
            case Constants.SET_RESULT_FOR_STAY_FIT_ACTIVITY:
                if(resultCode==RESULT_OK){
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
