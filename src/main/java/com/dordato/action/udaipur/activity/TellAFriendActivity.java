/*
 * Lets the user pick up to five phone numbers from the contacts app, lists each as a removable
 * row, and sends them all in one GET request to a web service. A picked number flows from
 * onActivityResult into addContact, which keeps mSelectedContacts, mTotalCount and the rows of
 * m_llAddContacts in step. Tapping a row stores it in mView and opens a yes/no dialog, whose
 * positive callback removes that number and row. callTellAFriendWS joins and cleans the numbers
 * and queues a Volley request; status "1" shows a toast and closes the screen, and any other reply
 * or error shows a dialog.
 */
package com.dordato.action.udaipur.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.BaseVo;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TellAFriendActivity extends ActionBarActivity implements
ISimpleDialogListener {

	private static final String TAG = TellAFriendActivity.class.getSimpleName();

	private TextView m_tvChallenge;
	private ImageView m_ivAddContacts;	
	private LinearLayout m_llAddContacts;

	private Button mbtnSend;
	private ActionBar m_actionBar = null;	
	/**
	 * Message of the last non-success reply.
	 */
	private String m_result;

	private RequestQueue m_requestQueue = null;
	private static final int REQUEST_SELECT_PHONE_NUMBER = 100;
	/**
	 * Checked against mTotalCount in the add button's handler before the picker opens.
	 */
	private static final int MAX_CONTACT_ALLOWED=5;
	/**
	 * Incremented in addContact and decremented on confirmed deletion, so it matches the number of
	 * rows shown.
	 */
	private int mTotalCount = 0;
	private ArrayList<String> mSelectedContacts;
	private LayoutInflater mLayoutInflater;
	/**
	 * Row last tapped for deletion; tapping another row before confirming replaces it, so only one
	 * deletion is pending at a time.
	 */
	private View mView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionbar();
		setContentView(R.layout.swachhta_chalange_layout);

		// One queue per screen, used only by callTellAFriendWS.
		m_requestQueue = Volley.newRequestQueue(this);
		mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectedContacts = new ArrayList<String>();

		m_tvChallenge = (TextView) findViewById(R.id.sc_tvSwachhataChallenge);
		m_ivAddContacts = (ImageView)findViewById(R.id.sc_ivPickContacts);
		m_llAddContacts = (LinearLayout)findViewById(R.id.sc_llContactsContainer);

		mbtnSend = (Button) findViewById(R.id.sc_btnSend);
		mbtnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callTellAFriendWS();
			}
		});

		m_ivAddContacts.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {

				// With five numbers picked, mTotalCount is 5, so a toast appears instead of the
				// picker.
				if(mTotalCount>=MAX_CONTACT_ALLOWED){					
					Toast.makeText(TellAFriendActivity.this, getString(R.string.err_max_contact, String.valueOf(MAX_CONTACT_ALLOWED)), Toast.LENGTH_LONG).show();
				}else{
					pickFromContactBook();
				}
			}
		});
	}

	private void addContact(String pPhoneNumber){
		// No duplicate check: picking the same number twice adds two entries and two rows.
		mSelectedContacts.add(pPhoneNumber);
		CustomLogHandler.printDebuglog(TAG, "=====All Contacts===="+mSelectedContacts);
		mTotalCount++;
		final LinearLayout mLinearLayout;
		// Inflated without a parent, so the params below set the row's width and its 15px top gap.
		mLinearLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.phone_contact_item_layout, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 15, 0, 0);
		TextView mPhoneNumber = (TextView) mLinearLayout.findViewById(R.id.pci_tvPhoneNumber);	
		mPhoneNumber.setText(pPhoneNumber);

		mLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mView = v;
				// Constants.DELETE_CONTACT comes back as the request code in
				// onPositiveButtonClicked.
				showConfirmationDialog(Constants.DELETE_CONTACT,getString(R.string.confirm_delete));					
			}
		});		

		m_llAddContacts.addView(mLinearLayout,layoutParams);
	}

	public void showConfirmationDialog(int pAction,String pMessage) {				
		DialogActivity.showYesNoDialog(this, this, pMessage,true,pAction);
	}

	private void pickFromContactBook(){

		Intent intent = new Intent(Intent.ACTION_PICK);
		// Limits the picker to phone-number entries, so the returned URI names one number row and
		// only Phone.NUMBER needs projecting.
		intent.setType(Phone.CONTENT_TYPE);
		// Null when no app handles the pick; starting the intent anyway would throw
		// ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_SELECT_PHONE_NUMBER);
		} else {
			Toast.makeText(TellAFriendActivity.this, getString(R.string.err_pick_from_phone_book), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick is ignored.
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_SELECT_PHONE_NUMBER){
				// Get the URI and query the content provider for the phone number
				Uri contactUri = data.getData();
				String[] projection = new String[] { Phone.NUMBER };
				Cursor cursor = getContentResolver().query(contactUri, projection,
						null, null, null);

				// If the cursor returned is valid, get the phone number
				if (cursor != null && cursor.moveToFirst()) {
					int numberIndex = cursor.getColumnIndex(Phone.NUMBER);
					String number = cursor.getString(numberIndex);
					CustomLogHandler.printDebuglog(TAG, "=======Selected Contact Number===="+number);

					addContact(number);
				}
				// Closed even when the cursor was empty and nothing was added.
				if (cursor != null) {
					cursor.close();
				}
			}
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setActionbar() {
		m_actionBar = getSupportActionBar();
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(true);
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

	private void callTellAFriendWS(){

		// With no numbers picked, only a toast is shown and no request is made.
		if(mSelectedContacts!=null && mSelectedContacts.size()>0){

			// Example: "+91 12345 67890" and "0123" join into "+91 12345 67890,0123" and become
			// "1234567890,0123" after the two replacements; the quoted plus is needed because a
			// bare plus is a regex quantifier.
			String commaSeparatedMobNos = CommonUtil.getDelimeterSeparatedStringFromArrayList(mSelectedContacts, ",").trim();

			// strip the +91 country code and spaces
			commaSeparatedMobNos = commaSeparatedMobNos.replaceAll(Pattern.quote("+")+"91", "");
			commaSeparatedMobNos = commaSeparatedMobNos.replaceAll(" ", "");
			
			CustomLogHandler.printDebuglog(TAG, "=====commaSeparatedMobNos===="+commaSeparatedMobNos);

			if (!HttpConnection.isNetConnected(this)) {
				DialogActivity
				.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);

			} else {	
				// Dismissed in both the response and the error listener.
				DialogActivity.showProgressDialog(this,getString(R.string.please_wait),0);

				// The cleaned list is substituted into the URL format.
				String mUrl = String.format(WSConstants.TELL_A_FRIEND, commaSeparatedMobNos);

				StringRequest m_stringRequest = new StringRequest(
						Request.Method.GET, mUrl, new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {

								DialogActivity.dismissProgressDialog();

								CustomLogHandler.printDebuglog(TAG, "===Download Form Response==="+response);

								m_result = "";

								try {
									GsonBuilder gsonBuilder = new GsonBuilder();
									Gson gson = gsonBuilder.create();
									BaseVo mBaseVo =gson.fromJson(response, BaseVo.class);

									// Status is compared as text, case-insensitively; "1" is
									// success.
									if( mBaseVo != null && mBaseVo.getStatus().equalsIgnoreCase("1") ){

										Toast.makeText(TellAFriendActivity.this, mBaseVo.getMessage(), Toast.LENGTH_LONG).show();

										finish();

									} else if(mBaseVo != null) {
										m_result = mBaseVo.getMessage();

										DialogActivity
										.showSimpleDialog(TellAFriendActivity.this, TellAFriendActivity.this, m_result, 1);

									}

								} catch (Exception p_error) {
									// Some exceptions carry no message, so toString supplies at
									// least the class name.
									if(p_error.getMessage() == null){
										DialogActivity
										.showSimpleDialog(TellAFriendActivity.this, TellAFriendActivity.this, p_error.toString(), 1);

									}else{
										DialogActivity
										.showSimpleDialog(TellAFriendActivity.this, TellAFriendActivity.this, p_error.getMessage(), 1);

									}
								}	

							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError p_error) {
								DialogActivity
								.dismissProgressDialog();
								if(p_error.getMessage() == null){
									DialogActivity
									.showSimpleDialog(TellAFriendActivity.this, TellAFriendActivity.this, p_error.toString(), 1);

								}else{
									DialogActivity
									.showSimpleDialog(TellAFriendActivity.this, TellAFriendActivity.this, p_error.getMessage(), 1);

								}
								CustomLogHandler.printErrorlog(p_error);
							}
						});

				// One retry; with multiplier 1.0 Volley doubles the timeout for that retry.
				m_stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 1, 1.0f));

				m_requestQueue.add(m_stringRequest);

			}

		}else{
			Toast.makeText(this, getString(R.string.err_tell_a_friend_pick_contact), Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}


	@Override
	public void onPositiveButtonClicked(int p_requestCode) {


		// Only the delete confirmation acts; other request codes, including 1 from the info
		// dialogs, do nothing.
		if(p_requestCode==Constants.DELETE_CONTACT){

			TextView mPhoneNumber = (TextView)mView.findViewById(R.id.pci_tvPhoneNumber);

			String mContactToBeDeleted = mPhoneNumber.getText().toString();

			// remove(Object) drops the first equal entry, so with duplicates one copy goes along
			// with the tapped row and the counts stay in step.
			mSelectedContacts.remove(mContactToBeDeleted);

			// The stored row's position is looked up now because earlier deletions may have
			// shifted it.
			int mIndex  =  m_llAddContacts.indexOfChild(mView);

			m_llAddContacts.removeViewAt(mIndex);

			mTotalCount--;

			CustomLogHandler.printDebuglog(TAG, "=====All Contacts===="+mSelectedContacts);

		}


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


}
