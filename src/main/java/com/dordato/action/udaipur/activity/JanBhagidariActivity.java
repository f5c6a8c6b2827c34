package com.dordato.action.udaipur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.fragment.JanBhagidariFragment;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.FormValidator;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.FilesToUpload;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Host of JanBhagidariFragment: new entry (FromWhere 1) saved locally or sent with its before
 * photo, or a server entry viewed read-only (FromWhere 3) with access to its work status.
 */
public class JanBhagidariActivity extends ActionBarActivity implements
		ISimpleDialogListener, HttpResponseHandler {

	private static final String TAG = JanBhagidariActivity.class.getSimpleName();

	private ActionBar m_actionBar = null;

	private JanBhagidariFragment m_janBhagidariFragment;

	private UploadDao m_uploadDao;

	private UploadVo m_uploadVo = null;

	private JanBhagidariVo m_janBhagidariVo = null;

	private JanBhagidariDetailVo m_janBhagidariDetailVo = null;

	private String m_mobileNo = null;

	private boolean m_isEdit;

	private int m_fromWhere = -1;

	private FormHttpCaller mFormHttpCaller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_uploadDao = new UploadDao();
		m_mobileNo = AppSetting.getStringSharedPref(this, "MobileNo", "");

		m_isEdit = getIntent().getBooleanExtra("IsEdit", false);
		m_fromWhere = getIntent().getIntExtra("FromWhere", -1);
		m_janBhagidariVo = getIntent().getParcelableExtra("JanBhagidariDetail");

		// Entries from the server list are already uploaded: status 2 keeps the form read-only.
		m_uploadVo = new UploadVo();
		if (m_fromWhere == Constants.FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS || m_fromWhere == Constants.FROM_VIEW_COMPLETED_BHAGIDARI_STATUS) {
			m_uploadVo.setUploadStatus(DBConstant.UPLOAD_STATUS_UPLOADED);
		}
		CustomLogHandler.printDebuglog(TAG, "=====Is Edit====" + m_isEdit + "==From Where==" + m_fromWhere);

		setActionbar();
		setContentView(R.layout.fragment_layout);
		showJanBhagidariFragment(savedInstanceState);
	}

	@Override
	protected void onResume() {
		Common.checkDB(this);
		super.onResume();
	}

	private void showJanBhagidariFragment(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			m_janBhagidariFragment = new JanBhagidariFragment();

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction p_fragmentTransaction = fm.beginTransaction();
			p_fragmentTransaction.add(R.id.fragment_layout, m_janBhagidariFragment,
					JanBhagidariFragment.class.getSimpleName());
			p_fragmentTransaction.commit();
		} else {
			m_janBhagidariFragment = (JanBhagidariFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_layout);
		}
	}

	private void setActionbar() {
		m_actionBar = getSupportActionBar();
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(true);
		m_actionBar.setTitle(R.string.title_activity_jan_bhagidari);
	}

	public boolean isEdit() {
		return m_isEdit;
	}

	public UploadVo getUploadVo() {
		return m_uploadVo;
	}

	public JanBhagidariVo getJanBhagidariVo() {
		return m_janBhagidariVo;
	}

	public int fromWhere() {
		return m_fromWhere;
	}

	/** Reads the form into m_janBhagidariDetailVo. */
	private void setJanBhagidariDetails() {
		m_janBhagidariDetailVo = new JanBhagidariDetailVo();
		m_janBhagidariDetailVo.setMobileNumber(m_mobileNo);
		m_janBhagidariDetailVo.setName(m_janBhagidariFragment.getName());
		m_janBhagidariDetailVo.setEmail(m_janBhagidariFragment.getEmail());
		m_janBhagidariDetailVo.setGender(m_janBhagidariFragment.getGender());
		m_janBhagidariDetailVo.setJanBhagidariBy(m_janBhagidariFragment.getJanBhagidariBy());
		m_janBhagidariDetailVo.setGroupName(m_janBhagidariFragment.getGroupName());
		m_janBhagidariDetailVo.setGroupMemberMale(m_janBhagidariFragment.getGroupMemberMale());
		m_janBhagidariDetailVo.setGroupMemberFemale(m_janBhagidariFragment.getGroupMemberFemale());
		m_janBhagidariDetailVo.setDetailsOfWork(m_janBhagidariFragment.getDetailsOfWork());
		m_janBhagidariDetailVo.setAddressOfWork(m_janBhagidariFragment.getAddressOfWork());
		m_janBhagidariDetailVo.setPlannedDateOfWorkExecution(m_janBhagidariFragment
				.getPlannedDateOfWorkExecution());
		m_janBhagidariDetailVo.setPlannedTimeOfWorkExecution(m_janBhagidariFragment
				.getPlannedTimeOfWorkExecution());
		// 0 is the placeholder row; the validator only treats "" as unset.
		int m_itemsRequiredFromId = m_janBhagidariFragment.getItemsRequiredFromId();
		m_janBhagidariDetailVo.setItemsRequiredFrom(m_itemsRequiredFromId == 0 ? ""
				: String.valueOf(m_itemsRequiredFromId));
		m_janBhagidariDetailVo.setItemNameQuantityVos(m_janBhagidariFragment.getItemQuantities());
		m_janBhagidariDetailVo.setDateWhenItemsRequired(m_janBhagidariFragment.getDateWhenItemRequired());
		m_janBhagidariDetailVo.setTimeWhenItemsRequired(m_janBhagidariFragment.getTimeWhenItemRequired());
		m_janBhagidariDetailVo.setBeforePhotoPath(m_janBhagidariFragment.getBeforePhotoPath());
		m_janBhagidariDetailVo.setGpsLocation(m_janBhagidariFragment.getGPSLocation());
	}

	/** Copies the detail VO into m_uploadVo as an Upload row of report type 2. */
	private void setUploadData(int p_uploadStatus) {
		m_uploadVo.setReportType(DBConstant.REPORT_TYPE_JAN_BHAGIDARI);
		m_uploadVo.setUploadStatus(p_uploadStatus);
		m_uploadVo.setUserId(m_mobileNo);
		m_uploadVo.setMobileNo(m_mobileNo);
		m_uploadVo.setField1(new Gson().toJson(m_janBhagidariDetailVo));
		m_uploadVo.setFirstName(m_janBhagidariDetailVo.getName());
		m_uploadVo.setField2(m_janBhagidariDetailVo.getJanBhagidariBy());
		m_uploadVo.setDateTime(m_janBhagidariFragment.getDateTime());
		m_uploadVo.setFirstPhotoPath(m_janBhagidariDetailVo.getBeforePhotoPath());
	}

	/** Builds and validates the form; shows the missing fields and returns false when any. */
	private boolean isFormValid() {
		setJanBhagidariDetails();
		String m_missingFieldMessage = FormValidator.validateJanBhagidariForm(m_janBhagidariDetailVo, this);
		if (m_missingFieldMessage != null && m_missingFieldMessage.length() > 0) {
			DialogActivity.showSimpleDialog(this, this, m_missingFieldMessage, 1);
			return false;
		}
		return true;
	}

	/** Save record in local db */
	public void saveRecordInDatabase() {
		try {
			if (isFormValid()) {
				setUploadData(DBConstant.UPLOAD_STATUS_SAVED);
				m_uploadDao.insertUploadData(m_uploadVo);
				Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
				m_janBhagidariFragment.resetAllControls();
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}

	/** Sync form values on server */
	public void syncFormOnServer() {
		if (isFormValid()) {
			uploadFormOnServer();
		}
	}

	private ArrayList<NameValuePair> getKeyValuePair() {
		ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();
		mKeyValuePair.add(new BasicNameValuePair("data", new Gson().toJson(m_janBhagidariDetailVo)));
		return mKeyValuePair;
	}

	private ArrayList<FilesToUpload> getFilesToUpload() {
		ArrayList<FilesToUpload> uploadedFile = new ArrayList<FilesToUpload>();
		String m_beforePhotoPath = m_janBhagidariDetailVo.getBeforePhotoPath();
		if (m_beforePhotoPath != null && m_beforePhotoPath.length() > 0) {
			CustomLogHandler.printDebuglog(TAG, "======Before photo Path======" + m_beforePhotoPath);
			uploadedFile.add(new FilesToUpload(new File(m_beforePhotoPath), "BeforePhotoPath"));
		}
		return uploadedFile;
	}

	private void uploadFormOnServer() {
		if (!HttpConnection.isNetConnected(this)) {
			DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);
		} else {
			DialogActivity.showProgressDialog(this, getString(R.string.please_wait), 0);
			mFormHttpCaller = new FormHttpCaller(this, WSConstants.UPLOAD_JAN_BHAGIDARI_URL,
					getKeyValuePair(), getFilesToUpload(),
					WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_DATA, this);
			mFormHttpCaller.execute();
		}
	}

	/** Opens the work status screen of this entry; read-only when a status exists. */
	public void startJanBhagidariStatusActivityForViewStatus() {
		Intent mIntent = new Intent(this, JanBhagidariStatusActivity.class);
		mIntent.putExtra("JanBhagidariDetail", getJanBhagidariVo());
		mIntent.putExtra("FromWhere", fromWhere());
		mIntent.putExtra("IsEdit", getJanBhagidariVo().getJanBhagidariStatus() != null);
		startActivityForResult(mIntent, Constants.START_JAN_BHAGIDARI_STATUS_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo results of the fragment (2, 26) are delivered through super.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.START_JAN_BHAGIDARI_STATUS_ACTIVITY && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPositiveButtonClicked(int p_requestCode) {

	}

	@Override
	public void onPositiveButtonClicked(String p_text) {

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

	/** Runs on the FormHttpCaller worker thread; UI work is posted with runOnUiThread. */
	@Override
	public void onResponse(final BaseVo pResponseData, final CustomException p_e, int pRequestCode) {
		DialogActivity.dismissProgressDialog();
		if (p_e == null) {
			if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_JAN_BHAGIDARI_DATA) {
				try {
					if (pResponseData != null && pResponseData.getStatus().equalsIgnoreCase(WSConstants.SUCCESS)) {
						if (!isEdit()) {
							try {
								setUploadData(DBConstant.UPLOAD_STATUS_UPLOADED);
								m_uploadDao.insertUploadData(m_uploadVo);
							} catch (CustomException e) {
								CustomLogHandler.printErrorlog(e);
							}
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogActivity.showSimpleDialog(JanBhagidariActivity.this,
										JanBhagidariActivity.this, pResponseData.getMessage(), 1);
								if (isEdit()) {
									setResult(RESULT_OK);
									finish();
								} else {
									m_janBhagidariFragment.resetAllControls();
								}
							}
						});
					} else if (pResponseData != null) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogActivity.showSimpleDialog(null, JanBhagidariActivity.this,
										pResponseData.getMessage(), 1);
							}
						});
					}
				} catch (Exception m_e) {
					CustomLogHandler.printErrorlog(m_e);
				}
			}
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DialogActivity.showSimpleDialog(null, JanBhagidariActivity.this, p_e.getMessage(), 1);
				}
			});
		}
	}
}
