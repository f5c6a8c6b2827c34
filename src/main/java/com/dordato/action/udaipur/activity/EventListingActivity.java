/*
 * Shows a paged list of events fetched with Volley, ten per page, and appends each new page as the
 * user scrolls near the end of the list. onCreate builds the action bar, the views and a load-more
 * footer, installs the scroll listener and asks for page one. loadData sends a GET for
 * mCurrentPage, and a successful response goes through addItemsToAdapter, which creates or extends
 * the adapter. The scroll listener and the response handlers share mIsLoading, mHasMore and
 * mCurrentPage: these block overlapping requests, stop loading after an empty page and advance the
 * page only on success. Child screens opened to view a status report back through
 * onActivityResult.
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
import com.dordato.action.udaipur.adapter.EventListAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.EventDataVo;
import com.dordato.action.udaipur.vo.EventVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;

public class EventListingActivity extends ActionBarActivity  implements ISimpleDialogListener {

    private static final String TAG = EventListingActivity.class.getSimpleName();
    private ActionBar mActionBar;
    private View footerView = null;
    private Animation mAnimation = null;
    private ProgressBar mprgLoading = null;
    private ListView mlvEventList = null;
    private EventListAdapter mEventListAdapter;
    /**
     * Set to false when a page comes back null or empty. Once it is false, the scroll listener
     * stops asking for pages.
     */
    private boolean mHasMore = true;
    private RequestQueue mRequestQueue = null;
    /**
     * Holds the server message from the last response whose status was not a success. It is reset
     * to empty at the start of each response.
     */
    private String mResult = "";
    /**
     * Page number starting at 1, sent in the next request. It is incremented only after a
     * successful response, so a failed page is asked for again on the next trigger.
     */
    private int mCurrentPage = 1;
    private ImageView mivLoadmoreImage;
    private TextView mtvLoadMore;
    /**
     * True from the start of loadData until the offline, response or error path ends. This keeps
     * the many onScroll calls from queueing a second request for the same page.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is created before loadData runs at the end of onCreate, and onDestroy cancels
        // everything on it.
        mRequestQueue = Volley.newRequestQueue(this);
        setActionBar();
        setContentView(R.layout.event_list_fragment_layout);
        // initView must run before addFotterView and setOnScrollListener, because both use
        // mlvEventList. The footer is therefore added before any adapter exists; the adapter is
        // set only when the first page arrives.
        initView();
        addFotterView();
        setOnScrollListener();
        // Only page 1 is requested here. Later pages are requested from the scroll listener.
        loadData();
    }


    /**
     * Method is used to set the actionbar.
     */
    private void setActionBar () {
        mActionBar = getSupportActionBar();
        // Shows the up arrow. A tap on it arrives in onOptionsItemSelected as android.R.id.home,
        // which finishes this activity.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.title_activity_event_list);
    }


    /**
     * Method is used for initialize the views
     */
    private void initView() {

        mlvEventList = (ListView) findViewById(R.id.stf_lvStayFitList);
        mprgLoading = (ProgressBar) findViewById(R.id.stf_prgLoading);
    }


    /**
     * All the dialog callbacks are empty, so no dialog button shown by loadData leads to a reload
     * or any other action here.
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
     * Used to start Stay fit activity for viewing status.
     * @param mStayfitVo
     */
    public void startStayFitActivityForViewStatus(StayFitVo mStayfitVo) {
        // Started for a result with SET_RESULT_FOR_EVENT_ACTIVITY, so that an OK result from the
        // child also closes this list in onActivityResult.
        Intent mIntent = new Intent(this, StayFitActivity.class);
        mIntent.putExtra("StayFitDetail", mStayfitVo);
        mIntent.putExtra("IsEdit", true);
        startActivityForResult(mIntent, Constants.SET_RESULT_FOR_EVENT_ACTIVITY);
    }

    /**
     * Used to start Jan Bhagidari activity for viewing status.
     * @param mJanBhagidariVo
     */
    public void startJanBhagidariActivityForViewStatus(JanBhagidariVo mJanBhagidariVo) {
        Intent mIntent = new Intent(this, JanBhagidariActivity.class);
        mIntent.putExtra("JanBhagidariDetail", mJanBhagidariVo);
        mIntent.putExtra("FromWhere", Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS);
        mIntent.putExtra("IsEdit", true);
        startActivityForResult(mIntent, Constants.SET_RESULT_FOR_EVENT_ACTIVITY);
    }





    /**
     * Used to Add items to the adapter
     * @param pEventVos
     */
    private void addItemsToAdapter(ArrayList<EventVo> pEventVos) {
        // The spinner is hidden on every call, whether or not the page had items.
        mprgLoading.setVisibility(View.GONE);
        // A null or empty page means there is nothing more to load. mHasMore becomes false, the
        // footer's animated image is hidden and cleared, and its text becomes the no-more-data
        // label.
        if (pEventVos != null && pEventVos.size() > 0) {
            mHasMore = true;
            // The first non-empty page creates and attaches the adapter. Later pages are appended
            // with addAll, so rows already shown keep their positions.
            if (mEventListAdapter == null) {
                mEventListAdapter = new EventListAdapter(this, this, pEventVos);
                mlvEventList.setAdapter(mEventListAdapter);
            } else {
                mEventListAdapter.addAll(pEventVos);
            }
        } else {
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
     * Used to Add the footer view to List
     */
    private void addFotterView() {
        // Inflated with no parent, because the ListView takes ownership of the footer through
        // addFooterView.
        footerView = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.load_more_footer_item_layout, null, false);
        mivLoadmoreImage = (ImageView) footerView.findViewById(R.id.lmfi_ivLoadmoreImage);
        mtvLoadMore = (TextView) footerView.findViewById(R.id.lmfi_tvLoadMore);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.load_more_animation);
        // The animation starts once here. The image is only hidden later, when addItemsToAdapter
        // finds an empty page.
        mivLoadmoreImage.startAnimation(mAnimation);
        mlvEventList.addFooterView(footerView);
    }


    /**
     * It is used for Load more item.
     */
    private void setOnScrollListener () {
        mlvEventList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {
            }

            @Override
            public void onScroll(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
                // getAdapter is null until the first page sets an adapter, so no load is triggered
                // before then. Once an adapter is set, the total count includes the footer row.
                if (mlvEventList.getAdapter() != null && mlvEventList.getAdapter().getCount() != 0) {
                    // One past the last visible position. Example: 4 rows visible from position 7
                    // gives 7 + 4 + 1 = 12; with 12 items counting the footer, 12 >= 12 starts a
                    // load while one row is still unseen.
                    final int lastItem = pFirstVisibleItem + pVisibleItemCount + 1;//last+1

                    // mIsLoading stops repeated triggers while a request is in flight, and
                    // mHasMore stops all triggers after an empty page.
                    if (lastItem >= pTotalItemCount && !mIsLoading && mHasMore) {
                        CustomLogHandler.printDebuglog(TAG, "====Load More===");
                        loadData();
                    }
                }
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a child opened with SET_RESULT_FOR_EVENT_ACTIVITY returns RESULT_OK, this screen
        // also returns RESULT_OK and closes, passing the outcome to the screen that started it.
        // Any other code or result leaves the list open.
        switch (requestCode) {
            case Constants.SET_RESULT_FOR_EVENT_ACTIVITY:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        // Handle item selection
        switch (pItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(pItem);
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending page loads are cancelled and Volley
        // delivers none of their callbacks after destruction.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.onDestroy();
    }


    /**
     * Method is used for load event data.
     */
    private void loadData() {
        mIsLoading = true;
        // The current page number and a fixed page size of 10 fill the two placeholders of the URL
        // format; for example, the third successful load fills them with "3" and "10".
        String url = String.format(WSConstants.DOWNLOAD_EVENT_DATA_URL, String.valueOf(mCurrentPage), String.valueOf(10));
        CustomLogHandler.printDebuglog(TAG, "=====url====" + url);
        // When offline, a dialog is shown and the loading flag is cleared at once, so a later
        // scroll can try the same page again.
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
                        EventDataVo mEventDataVo = mGson.fromJson(pResponse, EventDataVo.class);

                        // Only a status equal to WSConstants.SUCCESS, ignoring case, appends the
                        // data and moves to the next page. Any other status shows the server's
                        // message. A null status throws, and the catch below handles it.
                        if (mEventDataVo != null && mEventDataVo.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
                            addItemsToAdapter(mEventDataVo.getData());
                            mCurrentPage++;
                        } else if (mEventDataVo != null) {
                            mResult = mEventDataVo.getMessage();
                            DialogActivity.showSimpleDialog(null, EventListingActivity.this, mResult, 1);
                        }
                    } catch (Exception p_error) {
                        // Falls back to toString when the exception has no message, so the dialog
                        // still names the exception type.
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, EventListingActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null, EventListingActivity.this, p_error.getMessage(), 1);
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
                    if (!HttpConnection.isNetConnected(EventListingActivity.this)) {
                        DialogActivity.showSimpleDialog(null, EventListingActivity.this, getString(R.string.no_internet_connection), 1);
                    } else {
                        if (p_error.getMessage() == null) {
                            DialogActivity.showSimpleDialog(null, EventListingActivity.this, p_error.toString(), 1);
                        } else {
                            DialogActivity.showSimpleDialog(null, EventListingActivity.this, p_error.getMessage(), 1);
                        }
                        CustomLogHandler.printErrorlog(p_error);
                    }
                    mIsLoading = false;
                }
            });
            // The timeout is 300000 ms (five minutes), with one retry; a backoff multiplier of 1.0
            // doubles the retry's timeout to 600000 ms.
            m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));

            // Add the request to the RequestQueue.
            mRequestQueue.add(m_stringRequest);
        }

    }
}
