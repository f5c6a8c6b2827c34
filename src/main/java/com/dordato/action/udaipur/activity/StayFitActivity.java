package com.dordato.action.udaipur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.fragment.DatePickerFragment;
import com.dordato.action.udaipur.fragment.TimePickerFragment;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.FormValidator;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.StayFitVo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stay Fit programme: a form to announce one (sent to the server), or, with IsEdit and
 * "StayFitDetail", the same form filled and read-only. The list menu item opens the programmes.
 */
public class StayFitActivity extends ActionBarActivity implements
		ISimpleDialogListener, HttpResponseHandler {

	private static final String TAG = StayFitActivity.class.getSimpleName();

	private static final int REQUEST_CODE_DATE_FROM = 1, REQUEST_CODE_DATE_TO = 2,
			REQUEST_CODE_TIME_FROM = 3, REQUEST_CODE_TIME_TO = 4;

	private ActionBar m_actionBar = null;

	private EditText m_etProgramName, m_etAddressOfProgram, m_etOrganizedBy,
			m_etContactPersonName, m_etContactMobileNo, m_etDetailsOfProgram;

	private TextView m_tvDateFromValue, m_tvDateToValue, m_tvTimeFromValue, m_tvTimeToValue;

	private Button m_btnSend;

	private boolean m_isEdit;

	private StayFitVo m_stayFitVo = null;

	private FormHttpCaller mFormHttpCaller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_isEdit = getIntent().getBooleanExtra("IsEdit", false);
		m_stayFitVo = getIntent().getParcelableExtra("StayFitDetail");
		CustomLogHandler.printDebuglog(TAG, "=====Is Edit====" + m_isEdit);

		setActionbar();
		setContentView(R.layout.stay_fit_layout);
		initViews();
		if (m_isEdit && m_stayFitVo != null) {
			setValues();
			disableAllControls();
		}
	}

	private void setActionbar() {
		m_actionBar = getSupportActionBar();
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(true);
		m_actionBar.setTitle(R.string.title_activity_stay_fit);
	}

	private void initViews() {
		m_etProgramName = (EditText) findViewById(R.id.sfa_etProgramName);
		m_tvDateFromValue = (TextView) findViewById(R.id.sfa_tvDateFromValue);
		m_tvDateToValue = (TextView) findViewById(R.id.sfa_tvDateToValue);
		m_tvTimeFromValue = (TextView) findViewById(R.id.sfa_tvTimeFromValue);
		m_tvTimeToValue = (TextView) findViewById(R.id.sfa_tvTimeToValue);
		m_etAddressOfProgram = (EditText) findViewById(R.id.sfa_etAddressOfProgram);
		m_etOrganizedBy = (EditText) findViewById(R.id.sfa_etOrganizedBy);
		m_etContactPersonName = (EditText) findViewById(R.id.sfa_etContactPersonName);
		m_etContactMobileNo = (EditText) findViewById(R.id.sfa_etContactMobileNo);
		m_etDetailsOfProgram = (EditText) findViewById(R.id.sfa_etDetailsOfProgram);
		m_btnSend = (Button) findViewById(R.id.sfa_btnSend);

		setDatePicker(m_tvDateFromValue, REQUEST_CODE_DATE_FROM);
		setDatePicker(m_tvDateToValue, REQUEST_CODE_DATE_TO);
		setTimePicker(m_tvTimeFromValue, REQUEST_CODE_TIME_FROM);
		setTimePicker(m_tvTimeToValue, REQUEST_CODE_TIME_TO);

		m_btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				syncFormOnServer();
			}
		});
	}

	private void setDatePicker(final TextView p_textView, final int p_requestCode) {
		p_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerFragment m_datePicker = new DatePickerFragment();
				m_datePicker.init(null, p_textView, StayFitActivity.this,
						Constants.DATE_CURRENT_FUTURE, p_requestCode);
				m_datePicker.show(getSupportFragmentManager(), TAG);
			}
		});
	}

	private void setTimePicker(final TextView p_textView, final int p_requestCode) {
		p_textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TimePickerFragment m_timePicker = new TimePickerFragment();
				m_timePicker.init(null, p_textView, StayFitActivity.this, p_requestCode);
				m_timePicker.show(getSupportFragmentManager(), TAG);
			}
		});
	}

	private void setValues() {
		m_etProgramName.setText(m_stayFitVo.getProgramName());
		m_tvDateFromValue.setText(m_stayFitVo.getDateFromValue());
		m_tvDateToValue.setText(m_stayFitVo.getDateToValue());
		m_tvTimeFromValue.setText(m_stayFitVo.getTimeFromValue());
		m_tvTimeToValue.setText(m_stayFitVo.getTimeToValue());
		m_etAddressOfProgram.setText(m_stayFitVo.getAddressOfProgram());
		m_etOrganizedBy.setText(m_stayFitVo.getOrganizedBy());
		m_etContactPersonName.setText(m_stayFitVo.getContactPersonName());
		m_etContactMobileNo.setText(m_stayFitVo.getContactMobileNo());
		m_etDetailsOfProgram.setText(m_stayFitVo.getDetailsOfProgram());
	}

	private void disableAllControls() {
		m_etProgramName.setEnabled(false);
		m_tvDateFromValue.setEnabled(false);
		m_tvDateToValue.setEnabled(false);
		m_tvTimeFromValue.setEnabled(false);
		m_tvTimeToValue.setEnabled(false);
		m_etAddressOfProgram.setEnabled(false);
		m_etOrganizedBy.setEnabled(false);
		m_etContactPersonName.setEnabled(false);
		m_etContactMobileNo.setEnabled(false);
		m_etDetailsOfProgram.setEnabled(false);
		m_btnSend.setVisibility(View.GONE);
	}

	private void resetAllControls() {
		m_etProgramName.setText("");
		m_tvDateFromValue.setText(R.string.select_date);
		m_tvDateToValue.setText(R.string.select_date);
		m_tvTimeFromValue.setText(R.string.select_time);
		m_tvTimeToValue.setText(R.string.select_time);
		m_etAddressOfProgram.setText("");
		m_etOrganizedBy.setText("");
		m_etContactPersonName.setText("");
		m_etContactMobileNo.setText("");
		m_etDetailsOfProgram.setText("");
	}

	private StayFitVo getStayFitDetails() {
		StayFitVo mStayFitVo = new StayFitVo();
		mStayFitVo.setProgramName(m_etProgramName.getText().toString().trim());
		mStayFitVo.setDateFromValue(m_tvDateFromValue.getText().toString());
		mStayFitVo.setDateToValue(m_tvDateToValue.getText().toString());
		mStayFitVo.setTimeFromValue(m_tvTimeFromValue.getText().toString());
		mStayFitVo.setTimeToValue(m_tvTimeToValue.getText().toString());
		mStayFitVo.setAddressOfProgram(m_etAddressOfProgram.getText().toString().trim());
		mStayFitVo.setOrganizedBy(m_etOrganizedBy.getText().toString().trim());
		mStayFitVo.setContactPersonName(m_etContactPersonName.getText().toString().trim());
		mStayFitVo.setContactMobileNo(m_etContactMobileNo.getText().toString().trim());
		mStayFitVo.setDetailsOfProgram(m_etDetailsOfProgram.getText().toString().trim());
		return mStayFitVo;
	}

	/** Validates the form and sends it to the server. */
	private void syncFormOnServer() {
		StayFitVo mStayFitVo = getStayFitDetails();
		String m_missingFieldMessage = FormValidator.validateStayFitForm(mStayFitVo, this);
		if (m_missingFieldMessage != null && m_missingFieldMessage.length() > 0) {
			DialogActivity.showSimpleDialog(this, this, m_missingFieldMessage, 1);
		} else if (!HttpConnection.isNetConnected(this)) {
			DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);
		} else {
			ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();
			mKeyValuePair.add(new BasicNameValuePair("data", new Gson().toJson(mStayFitVo)));

			DialogActivity.showProgressDialog(this, getString(R.string.please_wait), 0);
			mFormHttpCaller = new FormHttpCaller(this, WSConstants.UPLOAD_STAY_FIT_URL,
					mKeyValuePair, WSConstants.WS_TYPE_UPLOAD_STAY_FIT_DATA, this);
			mFormHttpCaller.execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (m_isEdit) {
			menu.getItem(0).setEnabled(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_list:
			startActivity(new Intent(this, StayFitListingActivity.class));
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
			if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_STAY_FIT_DATA) {
				try {
					final boolean mIsSuccess = pResponseData != null
							&& pResponseData.getStatus().equalsIgnoreCase(WSConstants.SUCCESS);
					if (pResponseData != null) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								DialogActivity.showSimpleDialog(StayFitActivity.this,
										StayFitActivity.this, pResponseData.getMessage(), 1);
								if (mIsSuccess) {
									resetAllControls();
								}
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
					DialogActivity.showSimpleDialog(null, StayFitActivity.this, p_e.getMessage(), 1);
				}
			});
		}
	}
}
