/*
 * Shows a paged list of Jan Bhagidari entries that a web service returns for the mobile number
 * kept in shared preferences. onCreate builds the request queue, action bar, views, load-more
 * footer and scroll listener, then calls loadData for page 1. loadData sends a Volley GET for one
 * page of 10; onResponse parses the JSON with Gson and hands the list to addItemsToAdapter, which
 * creates the adapter on the first page and appends on later ones. The scroll listener calls
 * loadData again near the list end, guarded by the shared flags mIsLoading and mHasMore and the
 * page counter mCurrentPage.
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
import com.dordato.action.udaipur.adapter.UpdateJanBhagidariListAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.vo.ApprovalStatusVo;
import com.dordato.action.udaipur.vo.JanBhagidariDataVo;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import java.util.ArrayList;

public class UpdateJanBhagidariListingActivity extends ActionBarActivity implements ISimpleDialogListener {

    /**
     * Tag passed to CustomLogHandler for this screen's debug logs.
     */
    private static final String TAG = UpdateJanBhagidariListingActivity.class.getSimpleName();
    /**
     * Footer row with the spinning load-more image and its text, inflated once in addFotterView
     * and kept for the list's lifetime.
     */
    private View footerView = null;
    private Animation mAnimation = null;
    private ProgressBar mprgLoading = null;
    private ListView mlvJanBhagidariList = null;
    /**
     * Starts true so the first scroll near the end may page; set false once a page comes back null
     * or empty, which stops all further loads from the scroll listener.
     */
    private boolean mHasMore = true;
    private RequestQueue mRequestQueue = null;
    /**
     * Holds the server message of the last non-success response; reset to an empty string at the
     * start of every response.
     */
    private String mResult = "";
    private ImageView mivLoadmoreImage;
    private TextView mtvLoadMore;
    /**
     * True from the start of loadData until its response, error or no-network branch ends; the
     * scroll listener reads it so repeated onScroll calls don't queue duplicate requests.
     */
    private boolean mIsLoading;
    private ActionBar mActionBar;
    private UpdateJanBhagidariListAdapter mUpdateJanBhagidariListAdapter;
    /**
     * One-based page number put into the request URL; it advances only after a successful
     * response, so a failed or rejected page is asked for again under the same number.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because loadData and onDestroy both use this queue.
        mRequestQueue = Volley.newRequestQueue(this);
        setActionBar();
        // The layout must be set before initView looks up the list and progress bar, and initView
        // must run before addFotterView attaches the footer to that list.
        setContentView(R.layout.update_jan_bhagidari_list_fragment_layout);
        initView();
        // The footer is attached before any adapter exists, since the first adapter is only set
        // later in addItemsToAdapter.
        addFotterView();
        setOnScrollListener();
        // Fetches page 1; this is the only load not started by scrolling.
        loadData();
    }

    /**
     * Turns on the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
     */
    private void setActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.title_activity_status_approval);

    }

    private void initView() {
        mlvJanBhagidariList = (ListView) findViewById(R.id.jlf_lvJanBhagidariList);
        mprgLoading = (ProgressBar) findViewById(R.id.jlf_prgLoading);
    }


    /**
     * Opens JanBhagidariActivity for one entry in view-with-status mode with IsEdit set to true;
     * the request code is matched in onActivityResult, where RESULT_OK closes this list too.
     */
    public void startJanBhagidariActivityForViewStatus(JanBhagidariVo p_JanBhagidariVo) {
        Intent mIntent = new Intent(this, JanBhagidariActivity.class);
        // putExtra with an object requires JanBhagidariVo to be Serializable or Parcelable.
        mIntent.putExtra("JanBhagidariDetail", p_JanBhagidariVo);
        mIntent.putExtra("FromWhere", Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS);
        mIntent.putExtra("IsEdit", true);
        startActivityForResult(mIntent, Constants.SET_RESULT_FOR_JAN_BHAGIDARI_ACTIVITY);
    }



    // Sample entries for testing the listing without the web service
    private ArrayList<JanBhagidariVo> getJanBhagidariData() {

        // Four fixed entries: the first has no ApprovalStatusVo, the others carry status N with a
        // reason, U without a reason and Y with a reason.
        ArrayList<JanBhagidariVo> pJanBhagidariVos = new ArrayList<>();

        JanBhagidariVo temp = new JanBhagidariVo();
        temp.setJanBhagidariServerId("1");
        JanBhagidariDetailVo m_JanBhagidariDetailVo = new JanBhagidariDetailVo();
        m_JanBhagidariDetailVo.setMobileNumber("9000000000");
        m_JanBhagidariDetailVo.setName("TEST");
        m_JanBhagidariDetailVo.setEmail("test@test.com");
        m_JanBhagidariDetailVo.setGender("Female");
        m_JanBhagidariDetailVo.setJanBhagidariBy(getString(R.string.lbl_jan_bhagidari_by_self));
        m_JanBhagidariDetailVo.setGroupName("");
        m_JanBhagidariDetailVo.setGroupMemberMale("");
        m_JanBhagidariDetailVo.setGroupMemberFemale("");
        m_JanBhagidariDetailVo.setDetailsOfWork("Test Detail");
        m_JanBhagidariDetailVo.setAddressOfWork("Test Address");
        m_JanBhagidariDetailVo.setPlannedDateOfWorkExecution("10-06-2015");
        m_JanBhagidariDetailVo.setPlannedTimeOfWorkExecution("05:30 PM");
        m_JanBhagidariDetailVo.setItemsRequiredFrom("1");
        m_JanBhagidariDetailVo.setDateWhenItemsRequired("");
        m_JanBhagidariDetailVo.setTimeWhenItemsRequired("");
        m_JanBhagidariDetailVo.setBeforePhotoPath("");
        m_JanBhagidariDetailVo.setGpsLocation("23.00,72.00");
        m_JanBhagidariDetailVo.setItemNameQuantityVos(new ArrayList<>());
        temp.setJanBhagidariDetails(m_JanBhagidariDetailVo);
        pJanBhagidariVos.add(temp);

        JanBhagidariVo temp1 = new JanBhagidariVo();
        temp1.setJanBhagidariServerId("2");
        JanBhagidariDetailVo m_JanBhagidariDetailVo1 = new JanBhagidariDetailVo();
        m_JanBhagidariDetailVo1.setMobileNumber("9000000000");
        m_JanBhagidariDetailVo1.setName("TEST2");
        m_JanBhagidariDetailVo1.setEmail("test@test.com");
        m_JanBhagidariDetailVo1.setGender("Female");
        m_JanBhagidariDetailVo1.setJanBhagidariBy(getString(R.string.lbl_jan_bhagidari_by_self));
        m_JanBhagidariDetailVo1.setGroupName("");
        m_JanBhagidariDetailVo1.setGroupMemberMale("");
        m_JanBhagidariDetailVo1.setGroupMemberFemale("");
        m_JanBhagidariDetailVo1.setDetailsOfWork("Test Detail");
        m_JanBhagidariDetailVo1.setAddressOfWork("Test Address");
        m_JanBhagidariDetailVo1.setPlannedDateOfWorkExecution("10-06-2015");
        m_JanBhagidariDetailVo1.setPlannedTimeOfWorkExecution("05:30 PM");
        m_JanBhagidariDetailVo1.setItemsRequiredFrom("1");
        m_JanBhagidariDetailVo1.setDateWhenItemsRequired("");
        m_JanBhagidariDetailVo1.setTimeWhenItemsRequired("");
        m_JanBhagidariDetailVo1.setBeforePhotoPath("");
        m_JanBhagidariDetailVo1.setGpsLocation("23.00,72.00");
        m_JanBhagidariDetailVo1.setItemNameQuantityVos(new ArrayList<>());
        temp1.setJanBhagidariDetails(m_JanBhagidariDetailVo1);
        ApprovalStatusVo pApprovalStatusVo = new ApprovalStatusVo();
        pApprovalStatusVo.setReason("To Much Requirement");
        pApprovalStatusVo.setStatus("N");
        temp1.setApprovalStatus(pApprovalStatusVo);
        pJanBhagidariVos.add(temp1);

        JanBhagidariVo temp2 = new JanBhagidariVo();
        temp2.setJanBhagidariServerId("3");
        JanBhagidariDetailVo m_JanBhagidariDetailVo2 = new JanBhagidariDetailVo();
        m_JanBhagidariDetailVo2.setMobileNumber("9000000000");
        m_JanBhagidariDetailVo2.setName("TEST2");
        m_JanBhagidariDetailVo2.setEmail("test@test.com");
        m_JanBhagidariDetailVo2.setGender("Female");
        m_JanBhagidariDetailVo2.setJanBhagidariBy(getString(R.string.lbl_jan_bhagidari_by_self));
        m_JanBhagidariDetailVo2.setGroupName("");
        m_JanBhagidariDetailVo2.setGroupMemberMale("");
        m_JanBhagidariDetailVo2.setGroupMemberFemale("");
        m_JanBhagidariDetailVo2.setDetailsOfWork("Test Detail");
        m_JanBhagidariDetailVo2.setAddressOfWork("Test Address");
        m_JanBhagidariDetailVo2.setPlannedDateOfWorkExecution("10-06-2015");
        m_JanBhagidariDetailVo2.setPlannedTimeOfWorkExecution("05:30 PM");
        m_JanBhagidariDetailVo2.setItemsRequiredFrom("1");
        m_JanBhagidariDetailVo2.setDateWhenItemsRequired("");
        m_JanBhagidariDetailVo2.setTimeWhenItemsRequired("");
        m_JanBhagidariDetailVo2.setBeforePhotoPath("");
        m_JanBhagidariDetailVo2.setGpsLocation("23.00,72.00");
        m_JanBhagidariDetailVo2.setItemNameQuantityVos(new ArrayList<>());
        temp2.setJanBhagidariDetails(m_JanBhagidariDetailVo2);
        ApprovalStatusVo pApprovalStatusVo1 = new ApprovalStatusVo();
        pApprovalStatusVo1.setStatus("U");
        temp2.setApprovalStatus(pApprovalStatusVo1);
        pJanBhagidariVos.add(temp2);

        JanBhagidariVo temp3 = new JanBhagidariVo();
        temp3.setJanBhagidariServerId("4");
        JanBhagidariDetailVo m_JanBhagidariDetailVo3 = new JanBhagidariDetailVo();
        m_JanBhagidariDetailVo3.setMobileNumber("9000000000");
        m_JanBhagidariDetailVo3.setName("TEST4");
        m_JanBhagidariDetailVo3.setEmail("test@test.com");
        m_JanBhagidariDetailVo3.setGender("Female");
        m_JanBhagidariDetailVo3.setJanBhagidariBy(getString(R.string.lbl_jan_bhagidari_by_self));
        m_JanBhagidariDetailVo3.setGroupName("");
        m_JanBhagidariDetailVo3.setGroupMemberMale("");
        m_JanBhagidariDetailVo3.setGroupMemberFemale("");
        m_JanBhagidariDetailVo3.setDetailsOfWork("Test Detail");
        m_JanBhagidariDetailVo3.setAddressOfWork("Test Address");
        m_JanBhagidariDetailVo3.setPlannedDateOfWorkExecution("10-06-2015");
        m_JanBhagidariDetailVo3.setPlannedTimeOfWorkExecution("05:30 PM");
        m_JanBhagidariDetailVo3.setItemsRequiredFrom("1");
        m_JanBhagidariDetailVo3.setDateWhenItemsRequired("");
        m_JanBhagidariDetailVo3.setTimeWhenItemsRequired("");
        m_JanBhagidariDetailVo3.setBeforePhotoPath("");
        m_JanBhagidariDetailVo3.setGpsLocation("23.00,72.00");
        m_JanBhagidariDetailVo3.setItemNameQuantityVos(new ArrayList<>());
        temp3.setJanBhagidariDetails(m_JanBhagidariDetailVo3);
        ApprovalStatusVo pApprovalStatusVo2 = new ApprovalStatusVo();
        pApprovalStatusVo2.setReason("Gud Job");
        pApprovalStatusVo2.setStatus("Y");
        temp3.setApprovalStatus(pApprovalStatusVo2);
        pJanBhagidariVos.add(temp3);

        return pJanBhagidariVos;

    }

    /**
     * Receives one parsed page from onResponse and always hides the progress bar first. A
     * non-empty page builds the adapter on first use, or appends via addAll after that. A null or
     * empty page ends paging: for example, if page 3 returns [], mHasMore becomes false, the
     * footer spinner is hidden and its text reads no more data, so further scrolling never calls
     * loadData.
     */
    private void addItemsToAdapter(ArrayList<JanBhagidariVo> pJanBhagidariVo) {
        mprgLoading.setVisibility(View.GONE);

        if (pJanBhagidariVo != null && pJanBhagidariVo.size() > 0) {

            // Kept true after any non-empty page so the next scroll near the end fetches the
            // following page.
            mHasMore = true;
            if (mUpdateJanBhagidariListAdapter == null) {
                mUpdateJanBhagidariListAdapter = new UpdateJanBhagidariListAdapter(this, this, pJanBhagidariVo);
                mlvJanBhagidariList.setAdapter(mUpdateJanBhagidariListAdapter);

            } else {
                mUpdateJanBhagidariListAdapter.addAll(pJanBhagidariVo);
            }
        } else {
            // Only set false here; nothing in this class sets it back to true afterwards except a
            // later non-empty page, which scrolling can no longer request.
            mHasMore = false;
            if (mivLoadmoreImage != null) {
                mivLoadmoreImage.setVisibility(View.GONE);
                // Clearing the bitmap along with hiding it leaves the footer showing only the
                // no-more-data text.
                mivLoadmoreImage.setImageBitmap(null);
            }
            if (mtvLoadMore != null) {
                mtvLoadMore.setText(R.string.lbl_no_more_data);
            }
        }

    }


    private void addFotterView() {
        // Inflated with a null parent, then attached through addFooterView rather than added to a
        // view group.
        footerView = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.load_more_footer_item_layout, null, false);
        mivLoadmoreImage = (ImageView) footerView.findViewById(R.id.lmfi_ivLoadmoreImage);
        mtvLoadMore = (TextView) footerView.findViewById(R.id.lmfi_tvLoadMore);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.load_more_animation);
        // The animation starts at once and runs until addItemsToAdapter hides the image on an
        // empty page.
        mivLoadmoreImage.startAnimation(mAnimation);
        mlvJanBhagidariList.addFooterView(footerView);
    }

    private void setOnScrollListener() {
        mlvJanBhagidariList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {

            }

            @Override
            public void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {

                // Until the first non-empty page creates the adapter, getAdapter returns null and
                // scrolling starts no load.
                if (mlvJanBhagidariList.getAdapter() == null)
                    return;

                if (mlvJanBhagidariList.getAdapter().getCount() == 0)
                    return;

                // l is one past the last visible position. Example: with 10 items plus the footer,
                // pTotalItemCount is 11; at first 0 and 8 visible, l + 1 = 9 < 11, so nothing
                // happens; at first 3, l + 1 = 12 >= 11, so a load is due.
                int l = pFirstVisibleItem + pVisibleItemCount;
                if ((l + 1) >= pTotalItemCount) {

                    // The end of the list is reached: load the next page
                    // unless a request is running or no more data exists.
                    if (!mIsLoading && mHasMore) {
                        CustomLogHandler.printDebuglog(TAG, "====Load More===");
                        loadData();
                    }

                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen; the call still falls through to super.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending list requests are cancelled; Volley
        // then delivers no response to listeners of this destroyed activity.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.onDestroy();
    }


    /**
     * All dialogs here use request code 1 and need no follow-up, so the listener callbacks are
     * empty.
     */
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

    /**
     * Builds the page URL from the stored MobileNo (empty string if unset), mCurrentPage and a
     * fixed page size of 10; for mCurrentPage 2 this requests the second block of 10 entries.
     */
    private void loadData() {
        mIsLoading = true;
        String url = String.format(WSConstants.DOWNLOAD_JAN_BHAGIDARI_DATA_URL, AppSetting.getStringSharedPref(this, "MobileNo", ""), String.valueOf(mCurrentPage), String.valueOf(10));
        CustomLogHandler.printDebuglog(TAG, "=====url====" + url);
        // Without a network the request is skipped, and mIsLoading is cleared so a later scroll
        // near the end can retry the same page.
        if (!HttpConnection.isNetConnected(this)) {
            DialogActivity.showSimpleDialog(null, this, getString(R.string.no_internet_connection), 1);
            mIsLoading = false;
        } else {

            StringRequest m_stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                // Volley delivers this on the main thread, so touching the list and dialogs here
                // is allowed.
                @Override
                public void onResponse(String pResponse) {
                    CustomLogHandler.printDebuglog(TAG, "===Download Form Response===" + pResponse);

                    mResult = "";
                    try
                    {
                        final GsonBuilder gsonBuilder = new GsonBuilder();
                        final Gson gson = gsonBuilder.create();
                        // Gson maps the whole body onto JanBhagidariDataVo; it returns null for an
                        // empty body, in which case neither branch runs and only mIsLoading is
                        // cleared.
                        final JanBhagidariDataVo mJanBhagidariDataVo = gson.fromJson(pResponse, JanBhagidariDataVo.class);
                        // The status match is case-insensitive; a null status throws inside the
                        // try and ends in the catch dialog.
                        if(mJanBhagidariDataVo != null && mJanBhagidariDataVo.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
                            addItemsToAdapter(mJanBhagidariDataVo.getData());
                            // Advanced only after the page was handed to the adapter, so the next
                            // load asks for the following page.
                            mCurrentPage++;
                        }
                        else if (mJanBhagidariDataVo != null){
                            mResult = mJanBhagidariDataVo.getMessage();
                            DialogActivity.showSimpleDialog(null, UpdateJanBhagidariListingActivity.this, mResult, 1);
                        }


                    } catch (Exception p_error) {
                        // An exception with no message falls back to toString so the dialog always
                        // gets text.
                        if(p_error.getMessage() == null)
                        {
                            DialogActivity.showSimpleDialog(null,
                                    UpdateJanBhagidariListingActivity.this,
                                    p_error.toString(),
                                    1);
                        }
                        else
                        {
                            DialogActivity.showSimpleDialog(null,
                                    UpdateJanBhagidariListingActivity.this,
                                    p_error.getMessage(),
                                    1);
                        }
                    }
                    // Cleared after every parsed or failed response so the scroll listener may
                    // page again.
                    mIsLoading = false;

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError pError) {
                    // Network state is checked again here so a connection lost mid-request shows
                    // the no-internet text instead of the raw Volley error.
                    if (!HttpConnection.isNetConnected(UpdateJanBhagidariListingActivity.this)) {
                        DialogActivity.showSimpleDialog(null, UpdateJanBhagidariListingActivity.this, getString(R.string.no_internet_connection), 1);
                    } else {
                        if(pError.getMessage() == null)
                        {
                            DialogActivity.showSimpleDialog(null,
                                    UpdateJanBhagidariListingActivity.this,
                                    pError.toString(),
                                    1);
                        }
                        else
                        {
                            DialogActivity.showSimpleDialog(null,
                                    UpdateJanBhagidariListingActivity.this,
                                    pError.getMessage(),
                                    1);
                        }
                        // Only non-connectivity errors are logged.
                        CustomLogHandler.printErrorlog(pError);
                    }
                    mIsLoading = false;

                }
            });

            // One retry with backoff multiplier 1.0, so the retry keeps the same VOLLEY_TIME_OUT
            // and a request makes at most two attempts.
            m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0F));
            mRequestQueue.add(m_stringRequest);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the detail screen opened in
        // startJanBhagidariActivityForViewStatus closes this list; any other result leaves it open
        // with its loaded pages.
        if (requestCode == Constants.SET_RESULT_FOR_JAN_BHAGIDARI_ACTIVITY && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
