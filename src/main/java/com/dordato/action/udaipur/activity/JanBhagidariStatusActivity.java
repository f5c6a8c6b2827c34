/*
 * Hosts the status form fragment and submits its contents for the participation record passed in
 * through the launching intent. syncFormOnServer first copies the execution date and time, the
 * story and up to nine photo paths from the fragment into a new status object attached to that
 * record. It then validates that object and sends a multipart request of one JSON "data" field
 * plus the photo files through FormHttpCaller. The server's answer arrives in onResponse, which
 * dismisses the progress dialog and shows the returned message. On success the dialog carries the
 * close-activity code, so its positive button returns RESULT_OK and finishes; other dialog codes
 * are forwarded to the fragment.
 */
package com.dordato.action.udaipur.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.fragment.JanBhagidariStatusFragment;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.util.FormValidator;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.FilesToUpload;
import com.dordato.action.udaipur.vo.JanBhagidariStatusVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JanBhagidariStatusActivity extends ActionBarActivity implements HttpResponseHandler, ISimpleDialogListener {

	// Debugging
	private static final String							TAG				= JanBhagidariStatusActivity.class.getSimpleName();

	private ActionBar									m_actionBar				= null;

	/**
	 * Assigned in showJanBhagidariStatusFragment and read by setJanBhagidariStatusDetails, so the
	 * fragment must be attached before any sync.
	 */
	private JanBhagidariStatusFragment					m_janBhagidariStatusFragment;

	/**
	 * Taken from the "IsEdit" extra (false when absent) and exposed to the fragment through
	 * isEdit().
	 */
	private boolean										m_isEdit;

	/**
	 * Stays -1 when the launching intent has no "FromWhere" extra; the fragment reads it through
	 * fromWhere().
	 */
	private int											mFromWhere					= -1;

	private boolean										m_isSuccess				= false;

	/**
	 * Read from the "MobileNo" shared preference that the registration screen writes; empty string
	 * when nothing was stored.
	 */
	private String										m_mobileNo					= null;

	/**
	 * The record being reported on. setJanBhagidariStatusDetails dereferences it, so the screen
	 * must be started with a "JanBhagidariDetail" parcelable extra before a sync.
	 */
	private JanBhagidariVo								mJanBhagidariVo ;

	private int											complainsSubmittedSuccessfully	= 0;

	private FormHttpCaller								mFormHttpCaller				= null;

	private int											count						= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get mobile number from shared pref
		m_mobileNo = AppSetting.getStringSharedPref(this, "MobileNo", "");

		// whether the screen is opened in edit mode
		m_isEdit = getIntent().getBooleanExtra("IsEdit", false);

		mJanBhagidariVo = getIntent().getParcelableExtra("JanBhagidariDetail");
		
		mFromWhere = getIntent().getIntExtra("FromWhere", -1);

		CustomLogHandler.printDebuglog(TAG, "=====Is Edit====" + m_isEdit);

		setActionbar();

		// The layout must be set before the fragment transaction, because it supplies the
		// R.id.fragment_layout container the fragment is added to.
		setContentView(R.layout.fragment_layout);

		showJanBhagidariStatusFragment(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	

	@Override
	protected void onResume() {
		// check if DB is available or not
		Common.checkDB(this);
		super.onResume();
	}
	

	/**
	 * Adds the status fragment, or looks it up again when the activity is
	 * recreated.
	 * 
	 * @param savedInstanceState
	 *            bundle object
	 */
	private void showJanBhagidariStatusFragment(Bundle savedInstanceState) {
		// On first creation a new fragment is added and tagged with its class's simple name. After
		// recreation the fragment manager has already restored it, and adding again would stack a
		// second copy.
		if (savedInstanceState == null) {
			m_janBhagidariStatusFragment = new JanBhagidariStatusFragment();
			FragmentManager fm = getSupportFragmentManager();

			FragmentTransaction p_fragmentTransaction = fm.beginTransaction();
			p_fragmentTransaction.add(R.id.fragment_layout, m_janBhagidariStatusFragment,
					JanBhagidariStatusFragment.class.getSimpleName());
			p_fragmentTransaction.commit();
		}
		else {
			// Recovers the restored instance by container id so the field again points at the
			// fragment on screen.
			m_janBhagidariStatusFragment = (JanBhagidariStatusFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
		}
	}

	/**
	 * This method will set title and home button in action bar.
	 */
	private void setActionbar() {

		m_actionBar = getSupportActionBar();

		if (m_isEdit) {
			m_actionBar.setTitle(R.string.title_activity_status_approval);
			m_actionBar.setDisplayHomeAsUpEnabled(true);
		}
		else {
			m_actionBar.setTitle(R.string.title_activity_status_approval);
			m_actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// To display title text in action bar
		m_actionBar.setDisplayShowTitleEnabled(true);

	}

	/**
	 * @return whether it is Edit mode or not.
	 */
	public boolean isEdit() {
		return m_isEdit;
	}

	public int fromWhere() {
		return mFromWhere;
	}
	
	public JanBhagidariVo getJanBhagidariVo() {
		return mJanBhagidariVo;
	}

	
	/**
	 * The action code comes back as the requestCode of onPositiveButtonClicked. Codes other than
	 * close-activity and no-action are passed on to the fragment there.
	 */
	public void showConfirmationDialog(int pAction, String pMessage) {
		DialogActivity.showYesNoDialog(this, this, pMessage, true, pAction);
	}

	public void setJanBhagidariStatusDetails() {
		// A fresh status object is built on every call and replaces any earlier one on the record,
		// so each sync attempt reflects the fragment's current inputs.
		JanBhagidariStatusVo mJanBhagidariStatusVo = new JanBhagidariStatusVo();
		
		mJanBhagidariStatusVo.setActualDateOfWorkExecuted(m_janBhagidariStatusFragment.getActualDateOfWorkExecution());
		mJanBhagidariStatusVo.setActualTimeOfWorkExecuted(m_janBhagidariStatusFragment.getActualTimeOfWorkExecution());
		
		mJanBhagidariStatusVo.setDuringWorkPhotoPath1(m_janBhagidariStatusFragment.getDuringWorkPhotoPath1());
		mJanBhagidariStatusVo.setDuringWorkPhotoPath2(m_janBhagidariStatusFragment.getDuringWorkPhotoPath2());
		mJanBhagidariStatusVo.setDuringWorkPhotoPath3(m_janBhagidariStatusFragment.getDuringWorkPhotoPath3());
		mJanBhagidariStatusVo.setDuringWorkPhotoPath4(m_janBhagidariStatusFragment.getDuringWorkPhotoPath4());
		
		mJanBhagidariStatusVo.setAfterWorkPhotoPath1(m_janBhagidariStatusFragment.getAfterWorkPhotoPath1());
		mJanBhagidariStatusVo.setAfterWorkPhotoPath2(m_janBhagidariStatusFragment.getAfterWorkPhotoPath2());
		mJanBhagidariStatusVo.setAfterWorkPhotoPath3(m_janBhagidariStatusFragment.getAfterWorkPhotoPath3());
		mJanBhagidariStatusVo.setAfterWorkPhotoPath4(m_janBhagidariStatusFragment.getAfterWorkPhotoPath4());
		mJanBhagidariStatusVo.setGroupPhotoOfPeople(m_janBhagidariStatusFragment.getGroupPhotoPath());
		
		
		mJanBhagidariStatusVo.setYourStory(m_janBhagidariStatusFragment.getYourStory());
		
		mJanBhagidariVo.setJanBhagidariStatus(mJanBhagidariStatusVo);
	}

	
	/**
	 * Validates the status form and uploads it to server.
	 */
	public void syncFormOnServer() {
		
		// collect status detail from the fragment.
		setJanBhagidariStatusDetails();

		// The validator returns null or empty text when the form is complete. Any other text is
		// shown in a no-action dialog and nothing is sent.
		String m_missingFieldMessage = FormValidator.validateJanBhagidariStatusForm(mJanBhagidariVo.getJanBhagidariStatus(), this);
		//if any text field has Missing error text,
		if (m_missingFieldMessage != null && m_missingFieldMessage.length() > 0) {
			DialogActivity.showSimpleDialog(this, this, m_missingFieldMessage, Constants.ACTION_NO_ACTION);
		}
		else {
			uploadFormsOnServer(0, mJanBhagidariVo);
		}

	}

	private ArrayList<NameValuePair> getKeyValuePair(int pRequestCode, String jsonData) {

		ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();

		// Only the status-upload request code adds the "data" pair; any other code yields an empty
		// list.
		if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_STATUS_DATA) {

			// value will be json
			mKeyValuePair.add(new BasicNameValuePair("data", jsonData));
		}

		return mKeyValuePair;
	}

	/**
	 * This method will collect the photos of the status VO object that are to
	 * be uploaded.
	 * 
	 * @param p_janBhagidariStatusVo
	 *            status VO object
	 * @return list of files to upload.
	 */
	public ArrayList<FilesToUpload> getFilesToUpload(JanBhagidariStatusVo p_janBhagidariStatusVo) {
		// Each photo path that is non-null and non-empty becomes one file part under a fixed field
		// name, and missing photos are left out. The order is group photo, during-work 1 to 4,
		// then after-work 1 to 4, giving at most nine entries. For example, if only the group
		// photo and after-work photo 2 are set, the list holds GroupPhotoOfPeople and
		// AfterWorkPhoto2.
		ArrayList<FilesToUpload> uploadedFile = new ArrayList<FilesToUpload>();

		if (p_janBhagidariStatusVo.getGroupPhotoOfPeople() != null && p_janBhagidariStatusVo.getGroupPhotoOfPeople().length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======group photo Path()======" + p_janBhagidariStatusVo.getGroupPhotoOfPeople());
			uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getGroupPhotoOfPeople()), "GroupPhotoOfPeople"));
		}
if (p_janBhagidariStatusVo.getDuringWorkPhotoPath1() != null && p_janBhagidariStatusVo.getDuringWorkPhotoPath1().length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======getDuringWorkPhotoPath1()======" + p_janBhagidariStatusVo.getDuringWorkPhotoPath1());
			uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getDuringWorkPhotoPath1()), "DuringWorkPhoto1"));
		}
if (p_janBhagidariStatusVo.getDuringWorkPhotoPath2() != null && p_janBhagidariStatusVo.getDuringWorkPhotoPath2().length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======getDuringWorkPhotoPath2()======" + p_janBhagidariStatusVo.getDuringWorkPhotoPath2());
			uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getDuringWorkPhotoPath2()), "DuringWorkPhoto2"));
		}
if (p_janBhagidariStatusVo.getDuringWorkPhotoPath3() != null && p_janBhagidariStatusVo.getDuringWorkPhotoPath3().length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======getDuringWorkPhotoPath3()======" + p_janBhagidariStatusVo.getDuringWorkPhotoPath3());
			uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getDuringWorkPhotoPath3()), "DuringWorkPhoto3"));
		}
if (p_janBhagidariStatusVo.getDuringWorkPhotoPath4() != null && p_janBhagidariStatusVo.getDuringWorkPhotoPath4().length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======getDuringWorkPhotoPath4()======" + p_janBhagidariStatusVo.getDuringWorkPhotoPath4());
			uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getDuringWorkPhotoPath4()), "DuringWorkPhoto4"));
		}

if (p_janBhagidariStatusVo.getAfterWorkPhotoPath1() != null && p_janBhagidariStatusVo.getAfterWorkPhotoPath1().length() > 0) {
	CustomLogHandler.printDebuglog(TAG, "======group photo Path()======" + p_janBhagidariStatusVo.getAfterWorkPhotoPath1());
	uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getAfterWorkPhotoPath1()), "AfterWorkPhoto1"));
}

if (p_janBhagidariStatusVo.getAfterWorkPhotoPath2() != null && p_janBhagidariStatusVo.getAfterWorkPhotoPath2().length() > 0) {
	CustomLogHandler.printDebuglog(TAG, "======group photo Path()======" + p_janBhagidariStatusVo.getAfterWorkPhotoPath2());
	uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getAfterWorkPhotoPath2()), "AfterWorkPhoto2"));
}
if (p_janBhagidariStatusVo.getAfterWorkPhotoPath3() != null && p_janBhagidariStatusVo.getAfterWorkPhotoPath3().length() > 0) {
	CustomLogHandler.printDebuglog(TAG, "======group photo Path()======" + p_janBhagidariStatusVo.getAfterWorkPhotoPath3());
	uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getAfterWorkPhotoPath3()), "AfterWorkPhoto3"));
}
if (p_janBhagidariStatusVo.getAfterWorkPhotoPath4() != null && p_janBhagidariStatusVo.getAfterWorkPhotoPath4().length() > 0) {
	CustomLogHandler.printDebuglog(TAG, "======group photo Path()======" + p_janBhagidariStatusVo.getAfterWorkPhotoPath4());
	uploadedFile.add(new FilesToUpload(new File(p_janBhagidariStatusVo.getAfterWorkPhotoPath4()), "AfterWorkPhoto4"));
}
		return uploadedFile;
	}

	/**
	 * This method will start Form caller for uploading the status form and its
	 * photos to server.
	 * 
	 * @param p_index
	 *            unused index
	 */
	private void uploadFormsOnServer(int p_index, JanBhagidariVo p_janBhagidariVo) {

		// check for Internet connection.
		if (!HttpConnection.isNetConnected(this)) {
			// When offline, only this dialog appears. No progress dialog is shown and no request
			// is made.
			DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection),
					Constants.ACTION_NO_ACTION);
		}
		else {
			/**
			 * generating the json string.
			 */
			String jsonData = CommonUtil.getJsonFromJanBhagidariStatusVo(p_janBhagidariVo);

			CustomLogHandler.printDebuglog(TAG, "======JsonData======" + jsonData);

			// The progress dialog is opened before the request and closed at the start of
			// onResponse, whatever the outcome.
			DialogActivity.showProgressDialog(this, getString(R.string.please_wait), 0);
			
			// The caller receives the "data" pair, the file list built from the status on
			// mJanBhagidariVo, and the request code that onResponse switches on. This activity is
			// passed as the handler that receives the result.
			mFormHttpCaller = new FormHttpCaller(this, WSConstants.UPLOAD_JAN_BHAGIDARI_STATUS_URL, getKeyValuePair(
																										WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_STATUS_DATA, jsonData), getFilesToUpload(mJanBhagidariVo.getJanBhagidariStatus()),
																										WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_STATUS_DATA, this);

			mFormHttpCaller.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * This method is called by Dialog activity, once positive button is
	 * clicked.
	 * 
	 * @param requestCode
	 *            request key to take action accordingly.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Close-activity reports RESULT_OK and ends the screen. No-action only lets the dialog
		// close. Any other code belongs to a dialog the fragment raised and is handed back to it.
		switch (requestCode) {

			case Constants.ACTION_CLOSE_ACTIVITY:
				setResult(RESULT_OK);
				finish();
				break;

			case Constants.ACTION_NO_ACTION:
				break;

			default:
				if (m_janBhagidariStatusFragment != null)
					m_janBhagidariStatusFragment.onPositiveButtonClicked(requestCode);
				break;
		}

	}

	/**
	 * This method is called by Dialog activity, once positive button is
	 * clicked, with a text parameter.
	 * 
	 * @param p_text
	 *            text entered in the dialog.
	 */
	@Override
	public void onPositiveButtonClicked(String p_text) {

	}

	/**
	 * This method is called by Dialog activity, once negative button is
	 * clicked.
	 * 
	 * @param requestCode
	 *            request key to take action accordingly.
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	/**
	 * This method is called by Dialog activity, once neutral button is clicked.
	 * 
	 * @param requestCode
	 *            request key to take action accordingly.
	 */
	@Override
	public void onNeutralButtonClicked(int requestCode) {

	}

	/**
	 * This method is called by Dialog activity, once dialog is cancelled.
	 * 
	 * @param requestCode
	 *            request key to take action accordingly.
	 */
	@Override
	public void onCancelled(int requestCode) {

	}

	/**
	 * On response from server, an exception is shown in a dialog; otherwise
	 * the message of the response data is shown.
	 * 
	 * @param pResponseData
	 *            VO object of the Response data containing Json data.
	 * @param p_e
	 *            Custom exception.
	 * @param pRequestCode
	 *            request code to handle specific cases.
	 */
	@Override
	public void onResponse(final BaseVo pResponseData, final CustomException p_e, final int pRequestCode) {

		// Dismissed first so the spinner never outlives the request, even on the branches that
		// show nothing.
		DialogActivity.dismissProgressDialog();

		if (p_e == null) {
			switch (pRequestCode) {

				case WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_STATUS_DATA:
					try {

						// The status is compared case-insensitively with WSConstants.SUCCESS. A
						// null status would throw here, and that is caught below and only logged.
						// If both the response and the exception are null, nothing beyond the
						// dismissal happens.
						if (pResponseData != null && pResponseData.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
							// runOnUiThread runs the dialog at once on the main thread and queues
							// it otherwise, so this handler works whichever thread it is called
							// on.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Uses the close-activity code, so acknowledging the success
									// message finishes the screen with RESULT_OK.
									DialogActivity.showSimpleDialog(JanBhagidariStatusActivity.this, JanBhagidariStatusActivity.this,
																	pResponseData.getMessage(), Constants.ACTION_CLOSE_ACTIVITY);
								}
							});
						}
						else if(pResponseData != null) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// Uses the no-action code, so the screen stays open and the
									// form can be corrected and sent again.
									DialogActivity.showSimpleDialog(null, JanBhagidariStatusActivity.this, pResponseData.getMessage(), Constants.ACTION_NO_ACTION);
								}
							});
						}
					}
					catch (Exception m_e) {
						CustomLogHandler.printErrorlog(m_e);
					}
					break;

				default:
					break;
			}
		}
		else if (p_e != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A failed request shows the exception's message and leaves the form as it
					// was.
					DialogActivity.showSimpleDialog(null, JanBhagidariStatusActivity.this, p_e.getMessage(), Constants.ACTION_NO_ACTION);
				}
			});
		}
	}
}
