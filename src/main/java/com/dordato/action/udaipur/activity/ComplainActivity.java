/*
 * Takes a civic complaint through ComplainFragment and either stores it in the local database
 * through UploadDao or posts it with up to two photos to the server through FormHttpCaller.
 * onCreate loads the stored record when the intent says IsEdit, otherwise it starts a blank
 * UploadVo; that one m_uploadVo is shared by every save and upload path. Both saveRecordInDatabase
 * and syncFormOnServer first copy the fragment's fields into it with setUploadData and check it
 * with FormValidator, so the fragment must already be attached. onResponse marks a successful
 * upload as uploaded, stores the record, then finishes in edit mode or clears the form for a new
 * complaint.
 */
package com.dordato.action.udaipur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.fragment.ComplainFragment;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.util.FormValidator;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.FilesToUpload;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Activity for take new Complain
 */
public class ComplainActivity extends ActionBarActivity implements
		ISimpleDialogListener, HttpResponseHandler {

	private static final String TAG = ComplainActivity.class.getSimpleName();

	private ActionBar m_actionBar = null;

	/**
	 * -1 when the intent carries no UploadId; used only to look up the record in edit mode.
	 */
	private int m_uploadId = -1;

	private UploadDao m_uploadDao;
	
	/**
	 * True when the record being edited is no longer in the saved state; false for a saved record,
	 * a failed lookup or a new complaint.
	 */
	private boolean m_isSuccess = false;
	
	/**
	 * Read from shared preferences with an empty default, and sent as both the user id and the
	 * mobile number.
	 */
	private String m_mobileNo=null;

	/**
	 * The single record filled by setUploadData and written by the save and upload paths; null in
	 * edit mode if the lookup failed.
	 */
	private UploadVo m_uploadVo = null;
	private ComplainFragment m_complainFragment;

	/**
	 * From the intent; decides update or insert on save and finish or reset after success.
	 */
	private boolean m_isEdit;

	private FormHttpCaller mFormHttpCaller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and cleared in onDestroy, so the screen stays on only while
		// this activity exists.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
	
		m_uploadDao = new UploadDao();
		m_mobileNo=AppSetting.getStringSharedPref(this, "MobileNo", "");
		

		m_uploadId = getIntent().getIntExtra("UploadId", -1);
		m_isEdit = getIntent().getBooleanExtra("IsEdit", false);

		CustomLogHandler.printDebuglog(TAG,
				"=================CheckForComplaindata is called================");
		if (m_isEdit) {
			try {

				// Selects records whose UploadId equals the intent's id, conditions joined with
				// AND, and takes the first; on CustomException m_uploadVo stays null.
				m_uploadVo = m_uploadDao.getUploadData(null,
						new String[] { "UploadId" },
						new String[] { String.valueOf(m_uploadId) }, null,
						null, null, "AND").get(0);

			} catch (CustomException p_e) {
				CustomLogHandler.printErrorlog(p_e);
			}
			if (m_uploadVo != null) {
				if (m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED) {
					m_isSuccess=false;
				} else {
					m_isSuccess=true;
				}
			
			} else {
				m_isSuccess=false;
			}
		} else {
			m_uploadVo = new UploadVo();
		}
		CustomLogHandler.printDebuglog(TAG, "=====Is Edit===="+m_isEdit);
		
		setActionbar();
		setContentView(R.layout.fragment_layout);
		showComplainFragment(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		Common.checkDB(this);
		super.onResume();
	}

	private void showComplainFragment(Bundle savedInstanceState) {

		// On first creation the fragment is added; after recreation the FragmentManager has
		// already restored it, so it is looked up by container id rather than added a second time.
		if (savedInstanceState == null) {

			m_complainFragment = new ComplainFragment();

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction p_fragmentTransaction = fm.beginTransaction();
			p_fragmentTransaction.add(R.id.fragment_layout, m_complainFragment,
					ComplainFragment.class.getSimpleName());
			p_fragmentTransaction.commit();

		} else {
			m_complainFragment = (ComplainFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_layout);
		}
	}

	/** Method to setup ActionBar */
	private void setActionbar() {

		m_actionBar = getSupportActionBar();
		if (m_isEdit) {
			m_actionBar.setDisplayHomeAsUpEnabled(true);
		} else {
			m_actionBar.setDisplayHomeAsUpEnabled(true);
		}
		m_actionBar.setDisplayShowTitleEnabled(true);

		m_actionBar.setTitle(R.string.title_activity_complain);
		
	}

	/**
	 * The shared record; null in edit mode when the lookup failed.
	 */
	public UploadVo getUploadVo() {
		return m_uploadVo;
	}

	public boolean isEdit() {
		return m_isEdit;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.report_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// In edit mode the first item of report_menu is disabled.
		if (m_isEdit) {
			menu.getItem(0).setEnabled(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Overwrites the shared record with the fragment's current field values; report type is always
	 * civic complaint and user id equals the stored mobile number.
	 */
	public void setUploadData(int p_uploadStatus) {
		m_uploadVo.setReportType(DBConstant.REPORT_TYPE_CIVIC_COMPLAIN);
		m_uploadVo.setUserId(m_mobileNo);
		m_uploadVo.setUploadStatus(p_uploadStatus);

		m_uploadVo.setMobileNo(m_mobileNo);
	    m_uploadVo.setFirstName(m_complainFragment.getFirstName());
		m_uploadVo.setLastName(m_complainFragment.getLastName());
		m_uploadVo.setMiddleName(m_complainFragment.getMiddleName());
		m_uploadVo.setGender(m_complainFragment.getGender());

		m_uploadVo.setComplainLocationAddress(m_complainFragment
				.getComplainLocationAddress());
		
		m_uploadVo.setComplainDetails(m_complainFragment.getComplainDetails());
		m_uploadVo.setWardNo(m_complainFragment.getComplainWard());

		m_uploadVo.setComplainTypeServerId(m_complainFragment
				.getComplainTypeServerId());

		m_uploadVo.setComplainRelatedToServerId(m_complainFragment
				.getComplainRelatedToServerId());

		m_uploadVo.setFirstPhotoPath(m_complainFragment.getFirstPhotoPath());
		m_uploadVo.setSecondPhotoPath(m_complainFragment.getSecondPhotoPath());
		m_uploadVo.setGPSLocation(m_complainFragment.getGPSLocation());
		
		m_uploadVo.setNagarPalikaServerId(m_complainFragment.getNagarPalikaServerId());
		
		m_uploadVo.setProblemSinceDays(m_complainFragment.getProblemSinceDay());
		m_uploadVo.setProblemSinceMonths(m_complainFragment.getProblemSinceMonth());
		m_uploadVo.setProblemSinceYears(m_complainFragment.getProblemSinceYear());
		m_uploadVo.setDateTime(m_complainFragment.getDateTime());
	}

	public void bindAdapters() {
		m_complainFragment.bindAdapters();
	}

	/**
	 * This method is used to start information activity
	 */
	private void startInfoActivity() {
		Intent m_intent = new Intent(this, InfoActivity.class);
		// Started for a result under START_INFO_ACTIVITY; this class defines no onActivityResult.
		startActivityForResult(m_intent, Constants.START_INFO_ACTIVITY);
	}

	/**
	 * This method is used to start activity for view upload list of complain
	 */
	private void startViewCivicComplainActivity() {
		Intent m_intent = new Intent(this, ViewCivicComplainActivity.class	);
		startActivity(m_intent);
	
	}

	/** Save record in local db */
	public void saveRecordInDatabase() {

		
		// Both branches mark the record saved and validate it; a non-empty validation message
		// lists missing fields, shows them in a dialog and stores nothing. A CustomException is
		// only logged, with no message to the user.
		try {
			if (isEdit()) {
				setUploadData(DBConstant.UPLOAD_STATUS_SAVED);
				CustomLogHandler.printDebuglog(TAG, "===Upload Data====="
						+ m_uploadVo);
				String m_missingFieldMessage = FormValidator
						.validateForm(m_uploadVo, this);
				
			if (m_missingFieldMessage != null
						&& m_missingFieldMessage.length() > 0) {
					
					 DialogActivity.showSimpleDialog(this,this,m_missingFieldMessage
	 							, 1);
					 
				} else {

					// Overwrites the stored row whose UploadId matches the record's own id.
					m_uploadDao.updateUploadData(m_uploadVo, new String[] { "UploadId" }, new String[] {String.valueOf(m_uploadVo.getUploadId()) });
					Toast.makeText(this, getString(R.string.saved),Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				}

			}else{
				setUploadData(DBConstant.UPLOAD_STATUS_SAVED);
				 String  m_missingFieldMessage=FormValidator.validateForm(m_uploadVo,this);
				if (m_missingFieldMessage != null	&& m_missingFieldMessage.length() > 0) {
					DialogActivity.showSimpleDialog(this,this,m_missingFieldMessage, 1);
				 }else{
						m_uploadDao.insertUploadData(m_uploadVo);
						Toast.makeText(this,getString(R.string.saved), Toast.LENGTH_SHORT).show();
						
						setResult(RESULT_OK);
						
						// The form is cleared before the list opens, so coming back shows an empty
						// form.
						resetComplainActivity();
						startViewCivicComplainActivity();
						
					}
				
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}
	
	/**
	 * pAction becomes the dialog's request code; the yes/no callbacks in this class are empty.
	 */
	public void showConfirmationDialog(int pAction , String pMessage){
		DialogActivity.showYesNoDialog(this, this,
				pMessage,
				true, pAction);
	}

	/**
	 * This menthod is used to reset activity
	 */
	private void resetComplainActivity() {
		m_complainFragment.resetAllControls();

	}

	/** Sync form values on server */
	public void syncFormOnServer() {
		// setUploadData sets the status to saved, so the status check further down passes whenever
		// validation does.
		setUploadData(DBConstant.UPLOAD_STATUS_SAVED);
		String m_missingFieldMessage = FormValidator.validateForm(m_uploadVo,
				this);
		if (m_missingFieldMessage != null && m_missingFieldMessage.length() > 0) {

			DialogActivity.showSimpleDialog(this,this,m_missingFieldMessage
 							, 1);
		} else {

			if (m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED) {
				uploadFormsOnServer(0,
						m_uploadVo);
			}
		}

	}

	/**
	 * Return key, value pair
	 * 
	 * @param pRequestCode
	 * @param p_uploadVo
	 * @return
	 */
	private ArrayList<NameValuePair> getKeyValuePair(int pRequestCode,
			UploadVo p_uploadVo) {
		// Only the complaint upload code fills the list; any other code yields an empty one.
		ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();
		if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA) {

			String m_latitude = "";
			String m_longitude = "";
			// The location is kept as "lat,long": "12.5,76.3" sends latitude "12.5" and longitude
			// "76.3"; an empty location sends both as empty strings.
			if ((p_uploadVo.getGPSLocation() != null)
					&& (p_uploadVo.getGPSLocation().trim().length() > 0)) {

				String m_gpsLocation[] = p_uploadVo.getGPSLocation().split(
						",");
				m_latitude = m_gpsLocation[0];
				m_longitude = m_gpsLocation[1];

			}
			// Matches the stored gender text against the localized labels, ignoring case: male 0,
			// female 1, the third label 2, anything else -1.
			int mGender=-1;
			if((p_uploadVo.getGender()).equalsIgnoreCase(getString(R.string.lbl_male))){
			mGender=0;
			 }
			if((p_uploadVo.getGender()).equalsIgnoreCase(getString(R.string.lbl_female))){
			mGender=1;
			}
			if((p_uploadVo.getGender()).equalsIgnoreCase(getString(R.string.lbl_trangender))){

			mGender=2;
			}
			mKeyValuePair.add(new BasicNameValuePair("mobileNumber",p_uploadVo.getMobileNo()));
			mKeyValuePair.add(new BasicNameValuePair("firstName",p_uploadVo.getFirstName()));
			mKeyValuePair.add(new BasicNameValuePair("middleName",p_uploadVo.getMiddleName()));
			mKeyValuePair.add(new BasicNameValuePair("lastName",p_uploadVo.getLastName()));
			mKeyValuePair.add(new BasicNameValuePair("gender",String.valueOf(mGender)));
			mKeyValuePair.add(new BasicNameValuePair("complainRelatedToServerId",p_uploadVo.getComplainRelatedToServerId()));
			
			// A null or empty complaint type is sent as "0".
			mKeyValuePair.add(new BasicNameValuePair("complainTypeServerId",
							(p_uploadVo.getComplainTypeServerId() != null
									&& p_uploadVo.getComplainTypeServerId()
											.length() > 0) ? p_uploadVo
									.getComplainTypeServerId()
									: "0"));
		
			mKeyValuePair.add(new BasicNameValuePair("complainDetails",p_uploadVo.getComplainDetails()));
			mKeyValuePair.add(new BasicNameValuePair("nagarPalikaServerId",p_uploadVo.getNagarPalikaServerId()));
		
			mKeyValuePair.add(new BasicNameValuePair("wardNo",p_uploadVo.getWardNo()));
			mKeyValuePair.add(new BasicNameValuePair("complainLocationAddress",p_uploadVo.getComplainLocationAddress()));

			mKeyValuePair.add(new BasicNameValuePair("problemSinceDays",CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceDays()," ")));
			mKeyValuePair.add(new BasicNameValuePair("problemSinceMonths",CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceMonths()," ")));
			mKeyValuePair.add(new BasicNameValuePair("problemSinceYears",CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceYears()," ")));
			
			mKeyValuePair.add(new BasicNameValuePair("latitude",m_latitude));
			mKeyValuePair.add(new BasicNameValuePair("longitude",m_longitude));
			
			mKeyValuePair.add(new BasicNameValuePair("dateTime",p_uploadVo.getDateTime()));
			
		}
		return mKeyValuePair;
	}

	/**
	 * This method is used to get files with key value
	 * 
	 * @param p_uploadVo
	 * @return
	 */
	public ArrayList<FilesToUpload> getFilesToUpload(UploadVo p_uploadVo) {
		// Returns zero, one or two entries, under the part names firstPhoto and secondPhoto; a
		// null or empty path is skipped.
		ArrayList<FilesToUpload> uploadedFile = new ArrayList<FilesToUpload>();
		if ((p_uploadVo.getFirstPhotoPath() != null)
				&& (p_uploadVo.getFirstPhotoPath().length() > 0)) {
			CustomLogHandler.printDebuglog(TAG, "======your photo Path()======"
					+ p_uploadVo.getFirstPhotoPath());
			uploadedFile.add( new FilesToUpload(new File(
							p_uploadVo.getFirstPhotoPath()),
							"firstPhoto"));

		}
		if ((p_uploadVo.getSecondPhotoPath() != null)
				&& (p_uploadVo.getSecondPhotoPath().length() > 0)) {
			CustomLogHandler.printDebuglog(TAG,
					"======Second Photo Path()======"
							+ p_uploadVo.getSecondPhotoPath());
			uploadedFile.add( new FilesToUpload(new File(
							p_uploadVo.getSecondPhotoPath()),
							"secondPhoto"));
		}

	
		return uploadedFile;
	}

	/** Upload form on server */
	private void uploadFormsOnServer(int p_index, UploadVo p_uploadVo) {
		// With no network only a dialog is shown; otherwise a progress dialog goes up, which
		// onResponse dismisses, and FormHttpCaller posts the fields and files with this activity
		// as its response handler.
		if (!HttpConnection.isNetConnected(ComplainActivity.this)) {
			DialogActivity.showSimpleDialog(this,
					this, getString(R.string.no_internet_connection),
					1);
		} else {
			DialogActivity.showProgressDialog(this, getString(R.string.please_wait),
					0);
			mFormHttpCaller = new FormHttpCaller(ComplainActivity.this,
					WSConstants.UPLOAD_COMPLAIN_URL,
					getKeyValuePair(WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA, p_uploadVo),
					getFilesToUpload(p_uploadVo),
					WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA, ComplainActivity.this);
			mFormHttpCaller.execute();

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			finish();
			break;
			 
			// The list item opens the saved complaints screen without closing this one.
			case R.id.menu_item_list: 
				startViewCivicComplainActivity();break;
				
				
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The dialog callbacks here do nothing, so dismissing a validation or result dialog leaves the
	 * form unchanged.
	 */
	@Override
	public void onPositiveButtonClicked(int p_requestCode) {

	}

	@Override
	public void onPositiveButtonClicked(String p_date) {

	}

	@Override
	public void onNegativeButtonClicked(int p_requestCode) {

	}

	@Override
	public void onNeutralButtonClicked(int p_requestCode) {

	}

	

	@Override
	public void onCancelled(int p_requestCode) {

	}

	@Override
	public void onResponse(final BaseVo pResponseData, CustomException p_e,
			int pRequestCode) {
		// The progress dialog is dismissed first, on every outcome.
		DialogActivity.dismissProgressDialog();
		if (p_e == null) {
			if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA) {
				try {
					// Success means the response status equals WSConstants.SUCCESS, ignoring case;
					// the record is then stored as uploaded, updated in edit mode or inserted for
					// a new complaint, so a complaint sent straight from a new form is stored
					// already uploaded.
					if (pResponseData != null
							&& pResponseData.getStatus()
									.equalsIgnoreCase(WSConstants.SUCCESS)) {
						m_uploadVo
								.setUploadStatus(DBConstant.UPLOAD_STATUS_UPLOADED);
						try {
							if (isEdit()) {
								m_uploadDao
										.updateUploadData(
												m_uploadVo,
												new String[] { "UploadId" },
												new String[] { String
														.valueOf(m_uploadVo
																.getUploadId()) });
							} else {
								m_uploadDao.insertUploadData(m_uploadVo);
							}

						} catch (CustomException e) {
							// A database failure is only logged; the success dialog is still
							// shown.
							CustomLogHandler.printErrorlog(e);
						}


						// Dialogs and form changes go through runOnUiThread so they happen on the
						// UI thread whichever thread delivers the response.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogActivity.showSimpleDialog(ComplainActivity.this,ComplainActivity.this, pResponseData.getMessage(),1);
				
								// Edit mode hands RESULT_OK back and closes; a new complaint
								// clears the form for the next one.
								if (isEdit()) {
									setResult(RESULT_OK);
									finish();
								}else{
									resetComplainActivity();
								}
							}
						});
						
					}else if(pResponseData!=null){
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogActivity.showSimpleDialog(null,ComplainActivity.this, pResponseData.getMessage(),
										1);
							}
						});
					} 
					
				} catch (Exception m_e) {
					// Any exception here, such as a response with no status, is only logged.
					CustomLogHandler.printErrorlog(m_e);
				}
			}
		} else {
			// A transport failure shows the exception's message.
			if (p_e != null) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						DialogActivity.showSimpleDialog(null,ComplainActivity.this,
								p_e.getMessage(),
								1);
				
					}
				});
			}
		}

	}
}
