/*
 * Runs the phone-verification screen, which shows the number stored under "MobileNo" in shared
 * preferences and checks the typed code against the "VerificationCode" preference. A match sets
 * "IsVerified" to true and opens HomeActivity. Resend posts the stored number through
 * FormHttpCaller, and the reply comes back through onResponse. On status "1", onResponse
 * overwrites "VerificationCode", so the next verify checks against the new code. Re-enter clears
 * all three preferences and returns to MobileNumberActivity.
 */
package com.dordato.action.udaipur.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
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
 * The activity passes itself both as the dialog listener and as the HTTP response handler, so
 * resend results are routed back into onResponse here.
 */
public class UserVerificationCodeActivity extends ActionBarActivity implements
		ISimpleDialogListener, HttpResponseHandler {

	private static final String TAG = UserVerificationCodeActivity.class
			.getSimpleName();

	private Button m_btnVerify = null;
	private Button m_btnCancel = null;

	private Button m_btnReEnter = null;
	private Button m_btnReSend = null;

	private EditText m_etVerificationCode = null;
	private TextView m_tvVerificationCode = null;

	private TextView mtvVerificationDescription;

	private ActionBar m_actionBar = null;

	/**
	 * A new caller replaces this one on every resend click, so it always refers to the most recent
	 * request.
	 */
	private FormHttpCaller mFormHttpCaller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_verification_code_layout);

		// APPLYING ACTIONBAR
		setActionBar();

		// INITIALIZING VIEWS
		m_etVerificationCode = (EditText) findViewById(R.id.uvc_etVerificationCode);
		m_tvVerificationCode = (TextView) findViewById(R.id.uvc_tvVerificationCode);

		mtvVerificationDescription = (TextView) findViewById(R.id.uvc_tvVerificationDescription);
		// The stored number fills the message's format argument; if no number was saved, an empty
		// string is inserted instead.
		mtvVerificationDescription
				.setText(getString(
						R.string.verification_code_message,
						AppSetting.getStringSharedPref(
								UserVerificationCodeActivity.this,
								"MobileNo", "")));

		m_btnVerify = (Button) findViewById(R.id.uvc_btnVerify);
		m_btnCancel = (Button) findViewById(R.id.uvc_btnCancel);
		m_btnReEnter = (Button) findViewById(R.id.uvc_btnReEnter);
		m_btnReSend = (Button) findViewById(R.id.uvc_btnReSend);

		// APPLYING FONT
		CommonUtil.applyGujaratiFontForKey(m_tvVerificationCode, this);
		CommonUtil
				.applyGujaratiFontForKey(mtvVerificationDescription, this);
		CommonUtil.applyGujaratiFontForKey(m_btnVerify, this);
		CommonUtil.applyGujaratiFontForKey(m_btnCancel, this);
		CommonUtil.applyGujaratiFontForKey(m_btnReEnter, this);
		CommonUtil.applyGujaratiFontForKey(m_btnReSend, this);
		// Labels and buttons get the key font, while the input field gets the value font used for
		// typed text.
		CommonUtil.applyGujaratiFontForValue(m_etVerificationCode, this);

		m_btnReEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reEnterMobileNo();
			}
		});

		m_btnReSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resentVerificationCode();
			}
		});

		m_btnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// m_isError is a static field on CustomValidator and is shared across all checks,
				// so it is cleared before validating. Without this, a failure left over from an
				// earlier check could block verification.
				CustomValidator.m_isError = false;
				try {
					CustomValidator.validateForEmptyValue(
							m_etVerificationCode,
							getString(R.string.validation_verification_code));
					if (!CustomValidator.m_isError) {
						verifyVerificationCode();
					}

				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});

		m_btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UserVerificationCodeActivity.this.finish();
			}
		});
	}

	/**
	 * Only the RESEND_SMS request code adds the "MobileNumber" field; any other code yields an
	 * empty list.
	 */
	private ArrayList<NameValuePair> getKeyValuePair(final int pRequestCode) {
		final ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();

		if (pRequestCode == WSConstants.WS_TYPE_RESEND_SMS) {
			mKeyValuePair.add(new BasicNameValuePair("MobileNumber", AppSetting
					.getStringSharedPref(UserVerificationCodeActivity.this,
							"MobileNo", "")));
		}
		return mKeyValuePair;
	}

	public void resentVerificationCode() {

		// When offline, the user sees a dialog with request code 1 and no request is sent.
		if (!HttpConnection.isNetConnected(UserVerificationCodeActivity.this)) {
			DialogActivity.showSimpleDialog(UserVerificationCodeActivity.this,
					UserVerificationCodeActivity.this,
					getString(R.string.no_internet_connection),
					1);
		} else {
			// MAKING HTTP CALL TO RESEND VERIFICATION CODE
			DialogActivity.showProgressDialog(
					UserVerificationCodeActivity.this,
					getString(R.string.please_wait),
					0);

			// RESEND VERIFICATION CODE CALL
			mFormHttpCaller = new FormHttpCaller(
					UserVerificationCodeActivity.this,
					WSConstants.RESEND_SMS,
					getKeyValuePair(WSConstants.WS_TYPE_RESEND_SMS),
					WSConstants.WS_TYPE_RESEND_SMS,
					UserVerificationCodeActivity.this);
			// The result is delivered to onResponse with WS_TYPE_RESEND_SMS as the request code,
			// and that call closes the progress dialog opened above.
			mFormHttpCaller.execute();
		}
	}

	public void reEnterMobileNo() {
		// Clearing the number, the code and the verified flag together means the next launch
		// cannot treat the old number as verified.
		AppSetting.setStringSharedPref(UserVerificationCodeActivity.this,
				"MobileNo", null);
		AppSetting.setStringSharedPref(UserVerificationCodeActivity.this,
				"VerificationCode", null);
		AppSetting.setBooleanSharedPref(UserVerificationCodeActivity.this,
				"IsVerified", false);

		// CHANGING ACTIVITY
		Intent m_intent = new Intent(UserVerificationCodeActivity.this,
				MobileNumberActivity.class);
		startActivity(m_intent);
		// finish removes this screen from the back stack, so pressing back from the number screen
		// does not return here.
		finish();
	}

	public void verifyVerificationCode() {
		// The comparison ignores case, so a stored code "ab12" accepts "AB12". The stored value is
		// whatever the latest successful resend saved.
		if (m_etVerificationCode
				.getText()
				.toString()
				.equalsIgnoreCase(
						AppSetting.getStringSharedPref(
								UserVerificationCodeActivity.this,
								"VerificationCode", ""))) {

			AppSetting.setBooleanSharedPref(UserVerificationCodeActivity.this,
					"IsVerified", true);

			// CHANGING ACTIVITY
			Intent m_intent = new Intent(UserVerificationCodeActivity.this,
					HomeActivity.class);
			startActivity(m_intent);
			finish();	
		} else {
			// A wrong code only marks the field with an error; the user stays on this screen and
			// no preference changes.
			m_etVerificationCode
					.setError(getString(R.string.wrong_verification_code));
		}
	}

	private void clearAllTables() {

	}

	public void setActionBar() {
		m_actionBar = getSupportActionBar();
		// There is no up arrow because this screen is reached from the number entry flow and
		// leaves through its own buttons.
		m_actionBar.setDisplayHomeAsUpEnabled(false);
		m_actionBar.setDisplayShowTitleEnabled(true);
		m_actionBar.setTitle(getString(R.string.title_verification));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	public void onResponse(final BaseVo pResponseData,
			final CustomException p_e, final int pRequestCode) {

		// The progress dialog is closed first so it disappears whether the call succeeded, failed,
		// or returned an unexpected body.
		DialogActivity.dismissProgressDialog();
		if (p_e == null) {

			if (pRequestCode == WSConstants.WS_TYPE_RESEND_SMS) {
				try {
					if (pResponseData != null) {
						// Status "1" means success. The returned code is stored as text, so a code
						// of 4821 is saved as "4821", and the method returns without showing any
						// dialog.
						if(pResponseData.getStatus().equalsIgnoreCase("1")){
							AppSetting.setStringSharedPref(UserVerificationCodeActivity.this, "VerificationCode", String.valueOf(pResponseData.getVerificationCode()));
							return;
						}
					}

					// Any non-success reply shows the server's message with a null listener. The
					// dialog runs on the UI thread, so it works even if the callback arrives on
					// another thread.
					if (pResponseData != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogActivity
										.dismissProgressDialog();
								DialogActivity
										.showSimpleDialog(
												null,
												UserVerificationCodeActivity.this,
												pResponseData.getMessage(),
												1);
							}
						});
					}
				} catch (Exception m_e) {
					DialogActivity.dismissProgressDialog();
					CustomLogHandler.printErrorlog(m_e);
				}
			}
		} else {
			// A transport or parsing failure reported by the caller shows its message in a simple
			// dialog.
			if (p_e != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogActivity.showSimpleDialog(null,
								UserVerificationCodeActivity.this,
								p_e.getMessage(),
								1);
					}
				});
			}
		}
	}
}
