/*
 * Registration screen that takes a ten-digit mobile number, confirms it with the user and posts it
 * to the server. When the length check passes, an AlertDialog repeats the number, and Yes calls
 * registerMobileNo, which sends a single MobileNumber form field through FormHttpCaller.
 * onResponse treats status "1" as success. On success it stores the number and the returned
 * verification code in shared preferences and replaces this screen with
 * UserVerificationCodeActivity. Any other status, or an exception, is shown in a dialog and the
 * user stays here.
 */
package com.dordato.action.udaipur.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.validation.CustomValidator;
import com.dordato.action.udaipur.vo.BaseVo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This Activity is used as a mobile no registration screen.
 */

public class MobileNumberActivity extends ActionBarActivity implements ISimpleDialogListener, HttpResponseHandler
{

	public static final String	TAG					= MobileNumberActivity.class.getSimpleName();

	private Button				m_btnRegister		= null;
	private Button				m_btnCancel			= null;
	private EditText			m_etMobileNo		= null;

	private TextView			m_tvMobileNo		= null;

	private FormHttpCaller		mFormHttpCaller		= null;

	private ActionBar			m_actionBar			= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// setting the view to the User Mobile number activity screen
		// mobile_number_layout
		setContentView(R.layout.mobile_number_layout);

		setActionBar();
		// further intializing all the views used in layout
		m_etMobileNo = (EditText) findViewById(R.id.mna_etMobileNo);
		m_btnRegister = (Button) findViewById(R.id.mna_btnRegister);
		m_btnCancel = (Button) findViewById(R.id.mna_btnCancel);
		m_tvMobileNo = (TextView) findViewById(R.id.mna_tvMobileNo);

		CommonUtil.applyGujaratiFontForKey(m_tvMobileNo, this);
		CommonUtil.applyGujaratiFontForValue(m_etMobileNo, this);
		CommonUtil.applyGujaratiFontForKey(m_btnRegister, this);
		CommonUtil.applyGujaratiFontForKey(m_btnCancel, this);

		m_btnRegister.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// The error flag is a static field of CustomValidator. It is cleared first so that
				// only this click's validation decides whether the confirmation dialog opens.
				CustomValidator.m_isError = false;

				try
				{

					// validates the length of the mobile no; sets
					// CustomValidator.m_isError on invalid input
					CustomValidator.validateTextLength(m_etMobileNo, 10, 10, getString(R.string.validation_mobile_no), getString(R.string.digit_validation_mobile_no));

					if (!CustomValidator.m_isError) {

						// Captured as final so the dialog message can show the number that passed
						// validation.
						final String m_mobileNo = m_etMobileNo.getText().toString();
						
						AlertDialog.Builder m_alertBuilder = new AlertDialog.Builder(MobileNumberActivity.this);
						// The string resource is formatted with the number as its argument and
						// parsed with Html.fromHtml, so the warning may contain markup.
						m_alertBuilder.setMessage(Html.fromHtml(getString(R.string.Verify_mobile_number_dialog_warning, m_mobileNo)));
						m_alertBuilder.setTitle(R.string.app_name);
						// Not cancelable, so the dialog ends only through Yes or No.
						m_alertBuilder.setCancelable(false);
						
						m_alertBuilder.setPositiveButton(getString(R.string.dialog_yes_button), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								registerMobileNo();
							}
							
						});

						
						// No just closes the dialog, leaving the number in the field for editing.
						m_alertBuilder.setNegativeButton(getString(R.string.dialog_no_button), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
							
						});
						
						m_alertBuilder.create().show();
						
					}
				}
				catch (CustomException p_e)
				{
					CustomLogHandler.printErrorlog(p_e);
				}

			}
		});

		m_btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Leaves without registering and without setting a result.
				finish();
			}
		});

	}
	
	
	public void setActionBar() {
		m_actionBar = getSupportActionBar();
		
		// No up arrow is shown; the screen is left through Cancel or back.
		m_actionBar.setDisplayHomeAsUpEnabled(false);
		m_actionBar.setDisplayShowTitleEnabled(true);
		m_actionBar.setTitle(getString(R.string.title_registration));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * On successful registration, this called will store the OTP send to user on
	 * his device, further verify it.
	 * 
	 * @param verificationCode
	 *            received from server.
	 */
	public void storeVerificationCodeAndRedirectToVerificationScreen(int verificationCode)
	{
		// Store all the data on local shared preference
		AppSetting.setStringSharedPref(MobileNumberActivity.this,  "MobileNo", m_etMobileNo.getText().toString());
		AppSetting.setStringSharedPref(MobileNumberActivity.this,  "VerificationCode", String.valueOf(verificationCode));

		// redirect to verification code activity.
		Intent m_intent = new Intent(MobileNumberActivity.this, UserVerificationCodeActivity.class);
		startActivity(m_intent);
		// Finishing removes this screen from the back stack, so back from the verification screen
		// does not return here.
		finish();
	}

	/**
	 * This method will create list of name value pair, using this list, it will
	 * generates request parameter.
	 * 
	 * @param pRequestCode
	 *            parameter is used for To get request code
	 * @return list of all the key value pairs.
	 */
	private ArrayList<NameValuePair> getKeyValuePair(int pRequestCode)
	{
		// creating list name value pairs
		ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();

		// Only the insert-number request code adds the MobileNumber pair; any other code yields an
		// empty list.
		if (pRequestCode == WSConstants.WS_TYPE_INSERT_MOBILE_NUMBER)
		{
			// adding mobile no.
			mKeyValuePair.add(new BasicNameValuePair("MobileNumber", m_etMobileNo.getText().toString()));
		}

		return mKeyValuePair;
	}

	/**
	 * When user click on register button, all the validation has been done
	 * before this, now this method will call for mobile no registration method
	 */
	public void registerMobileNo()
	{
		if (!HttpConnection.isNetConnected(this))
		{
			// Request code 1 goes to onPositiveButtonClicked, which does nothing here, so the
			// dialog only informs.
			DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);
		}
		else
		{
			DialogActivity.showProgressDialog(this, getString(R.string.please_wait), 0);

			// No file list is passed, so the request carries just the MobileNumber field. The
			// request code is the one onResponse switches on.
			mFormHttpCaller = new FormHttpCaller(this, WSConstants.INSERT_MOBILE_NUMBER, getKeyValuePair(WSConstants.WS_TYPE_INSERT_MOBILE_NUMBER),
					WSConstants.WS_TYPE_INSERT_MOBILE_NUMBER, this);
			mFormHttpCaller.execute();
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode)
	{

	}

	/**
	 * This method is used to handle dialog positive button click with a text.
	 * 
	 * @param p_text
	 *            text entered in the dialog
	 */
	@Override
	public void onPositiveButtonClicked(String p_text)
	{

	}

	/**
	 * This method controls the actions of dialog if the dialog negative button
	 * is clicked.
	 * 
	 * @param requestCode
	 *            request code of the dialog
	 */
	@Override
	public void onNegativeButtonClicked(int requestCode)
	{

	}

	/**
	 * This method is call when single dialog neutral button clicked.
	 * 
	 * @param requestCode
	 *            request code of the dialog
	 */

	@Override
	public void onNeutralButtonClicked(int requestCode)
	{

	}

	/**
	 * This method is called on cancellation of dialog.
	 * 
	 * @param requestCode
	 *            request code of the dialog
	 */
	@Override
	public void onCancelled(int requestCode)
	{

	}

	/**
	 * This method is automatically called after response from service, with
	 * the exception if one occurred.
	 * 
	 * @param pResponseData
	 *            BaseVo is the object of class contain response data.
	 * @param p_e
	 *            Exception object
	 * @param pRequestCode
	 *            Request key for identify the request call.
	 */

	@Override
	public void onResponse(final BaseVo pResponseData, final CustomException p_e, final int pRequestCode)
	{

		// Closed before the result is examined, so every outcome removes the spinner.
		DialogActivity.dismissProgressDialog();

		if (p_e == null)
		{
			switch (pRequestCode)
			{

			case WSConstants.WS_TYPE_INSERT_MOBILE_NUMBER:
				try {
					// Success here is the literal status "1", compared case-insensitively. A null
					// status throws, and the catch below only logs it, so the user sees no dialog.
					if (pResponseData != null && pResponseData.getStatus().equalsIgnoreCase("1")) {
						runOnUiThread(new Runnable() {
	
							@Override
							public void run() {
								// Passes the verification code from the response to be stored and
								// then opens the verification screen.
								storeVerificationCodeAndRedirectToVerificationScreen(pResponseData.getVerificationCode());
							}
						});
					}
					else if(pResponseData != null)
					{
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								DialogActivity.dismissProgressDialog();
								DialogActivity.showSimpleDialog(null, MobileNumberActivity.this, pResponseData.getMessage(), 1);
							}
						});
					}
				}
				catch (Exception m_e) {
					DialogActivity.dismissProgressDialog();
					CustomLogHandler.printErrorlog(m_e);
				}
				break;

			default:
				break;
			}
		}
		else if (p_e != null)
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					// A failed request shows the exception's message. Code 1 needs no follow-up,
					// so the user can retry from the same screen.
					DialogActivity.showSimpleDialog(null, MobileNumberActivity.this, p_e.getMessage(), 1);

				}
			});
		}
	}
}
