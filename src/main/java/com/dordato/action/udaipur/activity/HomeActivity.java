/*
 * Serves as the app's home screen. On creation it keeps the screen on, creates a Volley queue,
 * registers the device with GCM and clears unused media. It then fills a grid of report tiles from
 * ReportsDao, and each tile opens its own activity. Reference data is downloaded through
 * InfoActivity.downloadForms, either automatically when the complaint tables are empty or from the
 * button or menu; onResponse then stores that data and marks reports active. The GCM id and app
 * version are cached in shared preferences, and the "SentToServer" flag keeps the id from being
 * posted again after a successful send.
 */
package com.dordato.action.udaipur.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.adapter.HomeAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DeleteUnusedMediaListener;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.customcontrols.CustomToast;
import com.dordato.action.udaipur.dao.ComplainRelatedToDao;
import com.dordato.action.udaipur.dao.ComplainTypeDao;
import com.dordato.action.udaipur.dao.ItemRequiredFromDao;
import com.dordato.action.udaipur.dao.NagarPalikaDao;
import com.dordato.action.udaipur.dao.ReportsDao;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.DataBaseVo;
import com.dordato.action.udaipur.vo.ReportsVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own listener for dialog buttons, for the end of media deletion and for HTTP
 * responses, so every callback below runs against this activity's fields.
 */
public class HomeActivity extends ActionBarActivity implements ISimpleDialogListener, DeleteUnusedMediaListener, HttpResponseHandler {
	private static final String TAG = HomeActivity.class.getSimpleName();
	/**
	 * Created in onCreate and used only by sendRegistrationIdToServer for the device id POST.
	 */
	private RequestQueue mRequestQueue = null;
	private GoogleCloudMessaging gcm;
	/**
	 * deviceId holds the GCM registration id and is empty when none is cached; mResult holds the
	 * last failure message from the device id request.
	 */
	private String deviceId, mResult = "";
	/**
	 * Used by isDataAvailable to check a report's active flag and by onResponse to mark civic
	 * complaints active.
	 */
	private ReportsDao mReportsDao = null;
	
	//Actionbar
	private ActionBar mActionbar = null;

	//Widget
	private ArrayList<ReportsVo> mReportsVos = null;
	private HomeAdapter mHomeAdapter = null;
	private TextView mtvLastDownloadDateKey = null;
	private TextView mtvLastDownloadDateValue = null;
	private GridView mgvReportContainer = null;
	private Button mbtnDownloadData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared again in onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//TO keep screen on		
		mRequestQueue = Volley.newRequestQueue(this);//Create request queue
		// Runs before any DAO below is created or used.
		Common.checkDB(this);
		registerOnGCM();  
		// Passes this activity as the DeleteUnusedMediaListener, so onDeletionCompleted is called
		// when deletion ends.
		new UploadDao().deleteAllUnusedMedia(this, this);
		mReportsDao = new ReportsDao();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		
		setActionbar();		
		
        mtvLastDownloadDateKey = (TextView) findViewById(R.id.ha_tvLastDownloadDateKey);
        mtvLastDownloadDateValue = (TextView) findViewById(R.id.ha_tvLastDownloadDateValue);
        
        // The key is written by onResponse after a successful download; null means no download has
        // finished yet, so the default label is shown.
        String lastDataDownloadedDateTime = AppSetting.getStringSharedPref(this, "LastDataDownloadDate", null);        
        if (lastDataDownloadedDateTime == null) {
            mtvLastDownloadDateValue.setText(getString(R.string.lbl_last_download_default_value));
        } else {
            mtvLastDownloadDateValue.setText(lastDataDownloadedDateTime);
        }
        
        mgvReportContainer = (GridView) findViewById(R.id.ha_gvReportContainer);
        mbtnDownloadData = (Button) findViewById(R.id.ha_btnDownloadData);
        
        CommonUtil.applyGujaratiFontForKey(mtvLastDownloadDateKey,this);
        CommonUtil.applyGujaratiFontForValue(mtvLastDownloadDateValue,this);
        CommonUtil.applyGujaratiFontForKey(mbtnDownloadData,this);            
		// getReportsVos also assigns the mReportsVos field that the click listener reads.
		mHomeAdapter = new HomeAdapter(this, getReportsVos());
		mgvReportContainer.setAdapter(mHomeAdapter);
		mgvReportContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,	long id) {				
				// Dispatches on the report id rather than the position, so the order of rows from
				// the database does not matter. Only civic complaint and jan bhagidari are gated
				// by isDataAvailable, which shows a toast when the report is inactive; ids that
				// match no branch do nothing.
				if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_CIVIC_COMPLAIN) {//civic complain
					if(isDataAvailable(DBConstant.REPORT_TYPE_CIVIC_COMPLAIN)) {
						startCivicComplainActivity();	
					}					
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_JAN_BHAGIDARI) {
					if(isDataAvailable(DBConstant.REPORT_TYPE_JAN_BHAGIDARI)) {
						startJanBhagidariActivity();
					}
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_STAY_FIT) {
					startStayFitActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_GALLERY) {
					startGalleryActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_SABJI_MARKET) {
					startSabjiMarketActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_SMART_CITY) {
					startSmartCityActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_HELP) {
					startHelpActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_CSR) {//Tell us how you can help
					startCSRActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_SWACHTA_BOOK) {//Swachta Book
					startSwachtaBookActivity();
				}  else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_JAN_BHAGIDARI_LIST_STATUS) {//Update jan bhagidari list
					startUpdateJanBhagidariListActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_EVENT) {//Event
					startEventActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_STARTUP) {
					startStartupActivity();
				} else if(mReportsVos.get(position).getReportId() == DBConstant.REPORT_TYPE_CITY_PROJECTS) {
					startCityProjectsActivity();
				}
			}
		});
		
		mbtnDownloadData.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				downloadDataFromServer();
			}
		});
		
		// Runs after the views are set up, so a first launch with empty tables starts the download
		// automatically.
		checkForDownloadData();//Check whether data is already downloaded, if not then download it.
	}

	/**
	 * @Description Register on GCM Server. 
	 */
	private void registerOnGCM() {
		// Without Play Services no registration is attempted and deviceId stays null.
		if(CommonUtil.checkPlayServices(this)) {
            gcm = GoogleCloudMessaging.getInstance(this);
            deviceId = getRegistrationId(this);
            // getRegistrationId returns an empty string when no id is cached or when the app
            // version changed, which forces a fresh registration.
            if (deviceId.isEmpty()) {
                registerInBackground();
            } else {
            	sendRegistrationIdToServer();
            }
		} else {
			CustomLogHandler.printDebuglog(TAG, "======No valid Google Play Services APK found.=======");			
		}
	}
	
	/**
	 * @Description Send device id to server
	 */
	private void sendRegistrationIdToServer() {
		// The flag makes the send happen once. It is reset to false by registerInBackground and by
		// the error listener, so a new registration or a failed request causes another send.
		if(AppSetting.getBooleanSharedPref(this, "SentToServer", false)) {			
			CustomLogHandler.printDebuglog(TAG, "==Device id is already sent to server==="+deviceId);
		} else {
			CustomLogHandler.printDebuglog(TAG, "==Sending device id to server==="+deviceId);
			if(!HttpConnection.isNetConnected(this)) {
				DialogActivity.showSimpleDialog(null, this, getString(R.string.no_internet_connection), 1);
				return;
			}

        	// POSTs the form fields from getParams and parses the reply as a BaseVo JSON object;
        	// only a status of "1" marks the id as sent, and any other parsed reply shows its
        	// message.
        	StringRequest m_stringRequest = new StringRequest(Request.Method.POST, WSConstants.SEND_DEVICE_ID_URL, new Response.Listener<String>() {
    			@Override
    			public void onResponse(String response) {
    				CustomLogHandler.printDebuglog(TAG, "===Server Response==="+response);
    				mResult = "";
    				try {
    					GsonBuilder gsonBuilder = new GsonBuilder();
    					Gson gson = gsonBuilder.create();
    					BaseVo mBaseVo = gson.fromJson(response, BaseVo.class);
    					if(mBaseVo != null && mBaseVo.getStatus().equalsIgnoreCase("1")) {
    						AppSetting.setBooleanSharedPref(HomeActivity.this, "SentToServer", true);
    					} else {
    						if(mBaseVo != null) {
    							mResult = mBaseVo.getMessage();
    							DialogActivity.showSimpleDialog(null, HomeActivity.this, mResult, 1);
    						}    						
    					}    					
    				} catch(Exception p_error) {    					
    					// Some exceptions carry no message, so toString is used to keep the dialog
    					// from being empty.
    					if(p_error.getMessage() == null) {
        					DialogActivity.showSimpleDialog(null, HomeActivity.this, p_error.toString(), 1);    						
    					} else {
        					DialogActivity.showSimpleDialog(null, HomeActivity.this, p_error.getMessage(), 1);    						    						
    					}
    				}
    			}
    		}, new Response.ErrorListener() {
    			@Override
    			public void onErrorResponse(VolleyError p_error) {
    				// Clears the flag so the id is sent again on a later launch.
    				AppSetting.setBooleanSharedPref(HomeActivity.this, "SentToServer", false);
    				if(!HttpConnection.isNetConnected(HomeActivity.this)) {
    					DialogActivity.showSimpleDialog(null, HomeActivity.this, getString(R.string.no_internet_connection), 1);
    				} else {
    					if(p_error.getMessage() == null) {
        					DialogActivity.showSimpleDialog(null, HomeActivity.this, p_error.toString(), 1);    						
    					} else {
        					DialogActivity.showSimpleDialog(null, HomeActivity.this, p_error.getMessage(), 1);    						    						
    					}
    					CustomLogHandler.printErrorlog(p_error);    					
    				}
    			}
    		}) {
    			@Override
    			protected Map<String, String> getParams() {
    				Map<String, String> params = new HashMap<String, String>();    				
    				params.put("DeviceID", deviceId);
    				params.put("MobileNumber", AppSetting.getStringSharedPref(HomeActivity.this, "MobileNo", ""));
    				return params;
    			}
    		};    		
    		// One retry with the same timeout, since the backoff multiplier is 1.0.
    		m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));
    		mRequestQueue.add(m_stringRequest);
		}		
	}

	/**
	 * @Description Registers the device on GCM server.
     */
	private void registerInBackground() {		  
        // gcm.register is a blocking network call, so it runs on the AsyncTask worker thread;
        // nothing is done afterwards on the UI thread.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
            	// Clears the flag before registering so that sendRegistrationIdToServer below
            	// posts the new id instead of skipping it.
            	AppSetting.setBooleanSharedPref(HomeActivity.this, "SentToServer", false);
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(HomeActivity.this);
                    }
                    deviceId = gcm.register("YOUR_GCM_SENDER_ID");
                    CustomLogHandler.printDebuglog(TAG, "=====Device registered Successfully==="+deviceId);
                    sendRegistrationIdToServer();
                    // Stores the id with the current version code, so getRegistrationId accepts it
                    // on later launches until the version changes.
                    storeRegistrationId(deviceId);
                } catch (IOException ex) {
                    CustomLogHandler.printErrorlog(ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object msg) {}
        }.execute(null, null, null);
	}
	
	/**
	 * Gets the current registration id for application on GCM service, if there is one.
	 * <p>
	 * If result is empty, the app needs to register.
	 *
	 * @return registration id, or empty string if there is no existing
	 *         registration id.
	 */
    private String getRegistrationId(Context context) {
        String registrationId = AppSetting.getStringSharedPref(this, "GCM_DEVICE_ID", "");
        if (registrationId.isEmpty()) {
        	CustomLogHandler.printDebuglog(TAG, "====Registration not found.=====");
            return "";
        }
        // The Integer.MIN_VALUE default means a missing stored version is treated as a changed
        // version, so the cached id is ignored.
        int registeredVersion = AppSetting.getIntSharedPref(this, "APP_VERSION", Integer.MIN_VALUE);
        int currentVersion = CommonUtil.getAppVersionCode(this);
        if (registeredVersion != currentVersion) {
        	CustomLogHandler.printDebuglog(TAG, "======App version changed.========");
            return "";
        }
        return registrationId;
    }
    
    /**
     * @Description Stores the registration ID and the app versionCode in the application's shared preferences.
     */
    private void storeRegistrationId(String deviceId) {
    	int appVersion = CommonUtil.getAppVersionCode(this);
         AppSetting.setStringSharedPref(this, "GCM_DEVICE_ID", deviceId); 
         AppSetting.setIntSharedPref(this, "APP_VERSION", appVersion);
    }

    /**
     * @Description Check whether data is already downloaded.
     * If yes, then do nothing.
     * If no, then initiate download process. 
     */
	private void checkForDownloadData() {
		// Exceptions from the DAO checks are only logged, and no download is started in that case.
		try {
			if(!isDataDownloaded()) {//Data is not downloaded, so initiate download data process
				downloadDataFromServer();
			}
		} catch(Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/**
	 * @Desc Check whether data is already downloaded. 
	 * @return true if all tables made for downloaded data is having records otherwise false.
	 */
	private boolean isDataDownloaded() {
		boolean isDownloaded;
		ComplainRelatedToDao mComplainRelatedToDao = new ComplainRelatedToDao();
		ComplainTypeDao mComplainTypeDao = new ComplainTypeDao();
		NagarPalikaDao mNagarPalikaDao = new NagarPalikaDao();
		// All three tables must have records; the items-required-from table is not part of this
		// test.
		if(mComplainRelatedToDao.isComplainRelatedToExist() && mComplainTypeDao.isComplainTypeExist() && mNagarPalikaDao.isNagarPalikaExist()) {
			CustomLogHandler.printDebuglog(TAG, "====Data Is downloaded=====");
			isDownloaded = true;
		} else {
			CustomLogHandler.printDebuglog(TAG, "====Data Is not downloaded=====");
			isDownloaded = false;
		}
		return isDownloaded;
	}
	
	/**
	 * @Desc Share app first dialog Functionality
	 */
	private void shareVia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);		
		// Index 0 is free SMS and index 1 is others, matching the which values handled in the
		// listener.
		String[] shareViaArray = { getString(R.string.btn_via_free_sms),getString(R.string.btn_via_others)};
		builder.setTitle(R.string.tell_a_friend_via);
		builder.setItems(shareViaArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					InfoActivity.shareViaFreeSMS(HomeActivity.this);
				} else if (which == 1) {
					InfoActivity.shareViaOthers(HomeActivity.this);
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * @Description Initiate the download data process.
	 */
	private void downloadDataFromServer() {
		// Startup, the button and the menu all reach the download through this method; onResponse
		// handles the result under WS_TYPE_DOWNLOAD_DATA.
		InfoActivity.downloadForms(this);
	}
	
	/**
	 * Create menu on options menu item key press  
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unknown ids fall through, and every case still returns the superclass result.
		switch (item.getItemId()) {
		case R.id.menu_item_download_data:				
			downloadDataFromServer();			
			break;	
		case R.id.menu_item_share:				
			shareVia();			
			break;
		case R.id.menu_item_info:				
			startInfoActivity();				
			break;			
		default:		
			break;
		}	

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * @Desc Check whether data is available for a particular report. 
	 * @return true if data is available for a particular report
	 */
	private boolean isDataAvailable(int pReportId) {
		// The active flag is read from the database and is set by onResponse after a download.
		boolean isDataAvailable = mReportsDao.reportIsActive(pReportId);
		if(!isDataAvailable) {
			new CustomToast(HomeActivity.this, R.drawable.ic_download, getString(R.string.no_data_available)).show();
		}
		return isDataAvailable;
	}
	
	/**
	 * @Description Start the info Activity.
	 */
	private void startInfoActivity() {
		Intent m_intent = new Intent(this, InfoActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the CivicComplain Activity.
	 */
	private void startCivicComplainActivity() {
		Intent m_intent = new Intent(this, ComplainActivity.class);
		// IsEdit false opens the screen for a new entry.
		m_intent.putExtra("IsEdit", false);
		startActivityForResult(m_intent, Constants.START_COMPLAIN_ACTIVITY);			
	}

	/**
	 * @Description Start the Jan Bhagidari Activity.
	 */
	private void startJanBhagidariActivity() {
		Intent m_intent = new Intent(this, JanBhagidariActivity.class);
		m_intent.putExtra("IsEdit", false);
		// FromWhere marks this as adding a new jan bhagidari entry.
		m_intent.putExtra("FromWhere", Constants.FROM_ADD_NEW_BHAGIDARI);
		startActivity(m_intent);		
	}
	
	/**
	 * @Description Start the StayFit Activity.
	 */
	private void startStayFitActivity() {
		Intent m_intent = new Intent(this, StayFitActivity.class);
		m_intent.putExtra("IsEdit", false);
		startActivity(m_intent);		
	}
	
	/**
	 * @Description Start the Gallery Activity.
	 */
	private void startGalleryActivity() {
		Intent m_intent = new Intent(this, GalleryActivity.class);
		startActivity(m_intent);		
	}
	
	/**
	 * @Description Start the SabjiMarket Activity.
	 */
	private void startSabjiMarketActivity() {
		Intent m_intent = new Intent(this, SabjiMarketActivity.class);
		startActivity(m_intent);		
	}
	
	/**
	 * @Description Start the SmartCity Activity.
	 */
	private void startSmartCityActivity() {
		Intent m_intent = new Intent(this, SmartCityActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the help Activity.
	 */
	private void startHelpActivity() {
		Intent m_intent = new Intent(this, HelpActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the CSR Activity.
	 */
	private void startCSRActivity() {
		// The CSR tile opens THRActivity.
		Intent m_intent = new Intent(this, THRActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the Swachta book Activity.
	 */
	private void startSwachtaBookActivity() {
		Intent m_intent = new Intent(this, SwachhtaBookListingActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the Event list Activity.
	 */
	private void startEventActivity() {
		Intent m_intent = new Intent(this, EventListingActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the startups Activity.
	 */
	private void startStartupActivity() {
		Intent m_intent = new Intent(this, StartupActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the city projects Activity.
	 */
	private void startCityProjectsActivity() {
		Intent m_intent = new Intent(this, CityProjectsActivity.class);
		startActivity(m_intent);
	}
	
	/**
	 * @Description Start the update Jan Bhagidari list Activity.
	 */
	private void startUpdateJanBhagidariListActivity() {			
		Intent m_intent = new Intent(this, UpdateJanBhagidariListingActivity.class);
		startActivity(m_intent);
	}	

	/**
	 * @Description Setup the Actionbar.
	 */
	private void setActionbar() {
		// Assumes the theme provides a support action bar, because the result is used without a
		// null check.
		mActionbar = getSupportActionBar();
		mActionbar.setIcon(R.drawable.ic_launcher);
		mActionbar.setDisplayShowTitleEnabled(true);
		mActionbar.setTitle(R.string.title_activity_home);
		CommonUtil.setGujaratiTitle(HomeActivity.this);
	}
	
	/**
     * Create Report List
     */
	public ArrayList<ReportsVo> getReportsVos() {
		// A local DAO separate from the mReportsDao field; the result still goes into the
		// mReportsVos field.
		final ReportsDao mReportsDao = new ReportsDao();
		
		try {
			mReportsVos = mReportsDao.getReportsData(null, null, null, null, null, null);
			//Remove swachta book from grid
            for(int i=0;i<mReportsVos.size();i++) {
            	if(mReportsVos.get(i).getReportId() == DBConstant.REPORT_TYPE_SWACHTA_BOOK) {
            		mReportsVos.remove(i);
            		break;
            	}
            }
			// An empty list shows a no-data dialog with this activity as its listener.
			if(mReportsVos == null || (mReportsVos != null && mReportsVos.size() <= 0)) {
				DialogActivity.showSimpleDialog(HomeActivity.this, this,  getString(R.string.no_data_available),1);
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		// Ensures the adapter and the click listener always get a non-null list, even after a
		// CustomException.
		if(mReportsVos == null) {
			mReportsVos = new ArrayList<ReportsVo>();
		}		
		return mReportsVos;
	}

	@Override
	public void onBackPressed() {		
		// Back does not exit directly; the answer to the dialog comes back through
		// onPositiveButtonClicked or onNeutralButtonClicked with SHOW_EXIT_APP_DIALOG.
		DialogActivity.showYesNoLogoutDialog(this,this,getString(R.string.app_name),getString(R.string.sure_exit),Constants.SHOW_EXIT_APP_DIALOG);		
	}
	
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//TO turn off screen off lock function
		super.onDestroy();
	}
	
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if(requestCode  == Constants.SHOW_EXIT_APP_DIALOG) {			
			// Calls the superclass method so the overridden onBackPressed is skipped and the
			// activity finishes normally.
			super.onBackPressed();
		}
	}

	@Override
	public void onPositiveButtonClicked(String p_text) {}
	
	@Override
	public void onNegativeButtonClicked(int requestCode) {}
	
	@Override
	public void onNeutralButtonClicked(int requestCode) {
		if(requestCode  == Constants.SHOW_EXIT_APP_DIALOG) {
			// Before exiting, the neutral choice clears the stored mobile number, which getParams
			// also sends, and the verified flag.
			AppSetting.setStringSharedPref(this, "MobileNo", null);
			AppSetting.setBooleanSharedPref(this, "IsVerified", false);
			super.onBackPressed();
		}
	}

	@Override
	public void onCancelled(int requestCode) {}

	@Override
	public void onDeletionCompleted(String p_message) {
		CustomLogHandler.printDebuglog(TAG, "====onDeletionCompleted===="+p_message);
	}
	
	@Override
	public void onResponse(final BaseVo pResponseData,final CustomException p_e,final int pRequestCode) {
		if(p_e == null) {
			try {
				if(pRequestCode == WSConstants.WS_TYPE_DOWNLOAD_DATA) {
					// Assumes a download response is a DataBaseVo.
					final DataBaseVo mDataBaseVo = (DataBaseVo) pResponseData;
					if(pResponseData != null && pResponseData.getStatus().equalsIgnoreCase("1")) {
						// The time of the successful download is saved under the same key that
						// onCreate reads, and it is shown at once.
						final String dateTime = Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM.format(new Date(System.currentTimeMillis()));
						AppSetting.setStringSharedPref(this, "LastDataDownloadDate", dateTime);
						
						HomeActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mtvLastDownloadDateValue.setText(dateTime);							
							}
						});
						
						if(mDataBaseVo.getData() != null) {
							// Deletes all earlier records before inserting, so old and new rows
							// never mix; a list that is absent or empty is skipped, and its table
							// stays empty.
							CommonUtil.clearAllRecords();//Clear all previous records						
							
							try {
								if(mDataBaseVo.getData().getComplainRelatedTos() != null && mDataBaseVo.getData().getComplainRelatedTos().size() > 0) {
									new ComplainRelatedToDao().insertComplainRelatedToData(mDataBaseVo.getData().getComplainRelatedTos());	
								}								
										
								if(mDataBaseVo.getData().getcomplainTypes() != null && mDataBaseVo.getData().getcomplainTypes().size() > 0) {
									new ComplainTypeDao().insertComplainTypeData(mDataBaseVo.getData().getcomplainTypes());	
								}
									
								if(mDataBaseVo.getData().getNagarpalikas() != null && mDataBaseVo.getData().getNagarpalikas().size() > 0) {
									new NagarPalikaDao().insertNagarPalikaData(mDataBaseVo.getData().getNagarpalikas());
								}
								
								if(mDataBaseVo.getData().getItemsRequiredFrom() != null && mDataBaseVo.getData().getItemsRequiredFrom().size() > 0) {
									new ItemRequiredFromDao().insertItemsRequiredFromData(mDataBaseVo.getData().getItemsRequiredFrom());
									// Jan bhagidari becomes active only when the
									// items-required-from list is non-empty.
									new ReportsDao().markReportStatusAsActive(DBConstant.REPORT_TYPE_JAN_BHAGIDARI);
								}
								
								// Civic complaints become active only when all three complaint
								// tables now have records, using the same test as the automatic
								// download at startup.
								if(isDataDownloaded()) {
									mReportsDao.markReportStatusAsActive(DBConstant.REPORT_TYPE_CIVIC_COMPLAIN);
								}
							} catch(CustomException m_e) {
								CustomLogHandler.printErrorlog(m_e);
								// Calls onResponse again with the exception, so the error branch
								// dismisses the progress dialog and shows the message; the return
								// skips the success dialog.
								onResponse(null, m_e, pRequestCode);
								return;
							}
						}
						HomeActivity.this.runOnUiThread(new Runnable() {									
							@Override
							public void run() {
								DialogActivity.dismissProgressDialog();
								DialogActivity.showSimpleDialog(null, HomeActivity.this, pResponseData.getMessage(), 1);
							}
						});
					} else if(pResponseData != null) {
						HomeActivity.this.runOnUiThread(new Runnable() {									
							@Override
							public void run() {
								DialogActivity.dismissProgressDialog();
								DialogActivity.showSimpleDialog(null, HomeActivity.this, pResponseData.getMessage(), 1);
							}
						});						
					} else {//pResponseData is null
						// A null response only dismisses the progress dialog and shows no message.
						DialogActivity.dismissProgressDialog();
					}
				}				
			} catch(Exception m_e) {
				// Any other failure, such as a failed cast, dismisses the progress dialog and is
				// logged without a message to the user.
				DialogActivity.dismissProgressDialog();
				CustomLogHandler.printErrorlog(m_e);
			}
		} else if(p_e != null) {
			// A transport or server exception is shown with its message after the progress dialog
			// is dismissed.
			HomeActivity.this.runOnUiThread(new Runnable() {									
				@Override
				public void run() {
					DialogActivity.dismissProgressDialog();
					DialogActivity.showSimpleDialog(null, HomeActivity.this, p_e.getMessage(), 1);
				}
			});
		}
	}
}
