/*
 * Shows the saved mobile number, the app version and memory and upload counts, and offers buttons
 * to download master data, clear uploaded records and share the app. On creation it starts
 * deleting unused media behind a progress dialog, which onDeletionCompleted dismisses. Downloading
 * goes through the static downloadForms, which stores the calling context in a shared static field
 * and routes the server reply to that context's onResponse. A successful reply wipes the master
 * tables, refills them and marks report types active. Clearing memory sets a flag so that leaving
 * by back or up returns RESULT_OK.
 */
package com.dordato.action.udaipur.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.BackUpListener;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DeleteUnusedMediaListener;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.dao.ComplainRelatedToDao;
import com.dordato.action.udaipur.dao.ComplainTypeDao;
import com.dordato.action.udaipur.dao.ItemRequiredFromDao;
import com.dordato.action.udaipur.dao.NagarPalikaDao;
import com.dordato.action.udaipur.dao.ReportsDao;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.util.MemoryUtil;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.DataBaseVo;

/**
 * Acts as its own listener for media deletion, backup completion, dialog buttons and HTTP
 * responses, so the DAO and HTTP helpers call back into this instance.
 */
public class InfoActivity extends ActionBarActivity implements
		BackUpListener, DeleteUnusedMediaListener , ISimpleDialogListener,HttpResponseHandler {

	private static final String TAG = InfoActivity.class.getSimpleName();
	/**
	 * Context of the most recent downloadForms caller, which onResponse uses to show dialogs.
	 * Being static, it is shared by every caller and replaced on each download.
	 */
	private static Context mContext;

	private TextView m_tvMobileNumberValue = null;
	private TextView m_tvAppVersionValue = null;
	private Button m_btnDownoadForm = null;
	private Button m_btnClearMemory = null;
	private TextView m_tvMemoryInfoValues = null;

	private Button mbtnViaFreeSMS = null;
	private Button mbtnViaOthers = null;
	private ActionBar m_actionBar = null;
	private UploadDao m_uploadDao = null;

	/**
	 * Becomes true once the user clears memory in this instance; back and up navigation read it to
	 * decide whether to report RESULT_OK.
	 */
	private boolean m_isClear = false;

	private String m_mobileNumber = null;
	/**
	 * Holds the latest download request; each downloadForms call replaces it with a new one.
	 */
	private static FormHttpCaller              mFormHttpCaller = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		setActionBar();

		// Falls back to an empty string when no number was saved, so the label shows blank.
		m_mobileNumber = AppSetting.getStringSharedPref(this,
				"MobileNo", "");
		m_isClear = false;
		m_uploadDao = new UploadDao();
		m_tvMobileNumberValue = (TextView) findViewById(R.id.ia_tvMobileNumberValue);
		m_tvAppVersionValue = (TextView) findViewById(R.id.ia_tvAppVersionValue);
		m_btnDownoadForm = (Button) findViewById(R.id.ia_btnDownloadForm);
		m_btnClearMemory = (Button) findViewById(R.id.ia_btnClearMemory);
		mbtnViaFreeSMS   = (Button) findViewById(R.id.ia_btnViaFreeSMS);
		mbtnViaOthers   = (Button) findViewById(R.id.ia_btnViaOther);

		m_tvMemoryInfoValues = (TextView) findViewById(R.id.ia_tvMemoryInfoValues);

		// The progress dialog stays up until the DAO calls onDeletionCompleted on this listener.
		DialogActivity.showProgressDialog(this, getString(R.string.please_wait_deleting_media),0);
		m_uploadDao.deleteAllUnusedMedia(this, this);
		
		
		setMemoryInfoValues();
		m_tvMobileNumberValue.setText(m_mobileNumber);
		m_tvAppVersionValue.setText(CommonUtil.getAppVersionName(this));
		m_btnDownoadForm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Passes this activity as the context, which downloadForms also casts to
				// HttpResponseHandler.
				downloadForms(InfoActivity.this);
				
			}

		});

		m_btnClearMemory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The flag is set before the delete, so even if a CustomException is thrown,
					// back navigation still reports RESULT_OK.
					m_isClear = true;
					// Deletes upload records whose UploadStatus column equals "2", then recomputes
					// the counts so the label reflects the remaining rows.
					m_uploadDao.deleteUploadData(
							new String[] { "UploadStatus" },
							new String[] { String
									.valueOf(2) });
					setMemoryInfoValues();
				} catch (CustomException p_e) {
					CustomLogHandler.printErrorlog(p_e);
				}
			}
		});
		 
		mbtnViaFreeSMS.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				shareViaFreeSMS(InfoActivity.this);
			}
			
		});
		
		mbtnViaOthers.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				shareViaOthers(InfoActivity.this);
			}
		});
	}

	/**
	 * Static so other screens can reuse it; the context must be an Activity because it is cast to
	 * start TellAFriendActivity.
	 */
	public static void shareViaFreeSMS(Context pContext){
		Intent mIntent = new Intent(pContext,TellAFriendActivity.class);
		((Activity)pContext).startActivity(mIntent);
	}
	
	/**
	 * Sends the subject and script as plain text through a system chooser, letting the user pick
	 * any app that handles ACTION_SEND; the context must be an Activity.
	 */
	public static void shareViaOthers(Context pContext){
		
		String tellAFriendScript = pContext.getString(R.string.tell_a_friend_script);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, pContext.getString(R.string.tell_a_friend_subject));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, tellAFriendScript);
		((Activity)pContext).startActivity(Intent.createChooser(sharingIntent, pContext.getString(R.string.tell_a_friend_via)));
				
		
	}
	/**
	 * The context must be an HttpResponseHandler, since it receives the reply, and an Activity,
	 * since onResponse casts the stored context to post its success dialog. Without connectivity,
	 * only a dialog is shown and no request is made.
	 */
	public static void downloadForms(Context pContext){
		
		
		mContext = pContext;
		if(! HttpConnection.isNetConnected(pContext)){
			DialogActivity.showSimpleDialog(null, pContext, pContext.getString(R.string.no_internet_connection), 1);
		}else {
			// Every branch of onResponse dismisses this progress dialog.
			DialogActivity.showProgressDialog(pContext,pContext.getString(R.string.please_wait),0);
			mFormHttpCaller= new FormHttpCaller(pContext, WSConstants.DOWNLOAD_DATA_URL, null, WSConstants.WS_TYPE_DOWNLOAD_DATA, (HttpResponseHandler)pContext); 
			mFormHttpCaller.execute();
			
		}
	}

	@Override
	public void onBackUpCompleted(final String p_message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogActivity.dismissProgressDialog();
				DialogActivity.showSimpleDialog(InfoActivity.this,
						InfoActivity.this, p_message, 1);
				setMemoryInfoValues();
			}
		});
	}

	/**
	 * Fills the six format arguments of lbl_memory_info_values in order: total and clearable
	 * images, total and clearable reports, then free internal and external memory.
	 */
	private void setMemoryInfoValues() {
		m_tvMemoryInfoValues.setText(getString(R.string.lbl_memory_info_values,
				m_uploadDao.getTotalImages(), m_uploadDao.getClearableImages(), m_uploadDao.getTotalReports(),
				m_uploadDao.getClearableReports(),
				MemoryUtil.getAvailableInternalMemorySize(),
				MemoryUtil.getAvailableExternalMemorySize()));
	}

	/**
	 * Enables the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
	 */
	public void setActionBar() {

		m_actionBar = getSupportActionBar(); 
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(true);
		m_actionBar.setTitle(getString(R.string.menu_item_info));
	}

	@Override
	public void onBackPressed() {
		
		// Without this, the framework's default result, RESULT_CANCELED, reaches the caller.
		if(m_isClear)
			setResult(RESULT_OK); 
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Mirrors onBackPressed so that leaving by the up arrow reports the same result.
		case android.R.id.home:
			if (m_isClear)
				setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDeletionCompleted(String p_message) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogActivity.dismissProgressDialog();	
			}
		});
	}

	/**
	 * Dialog button and cancel events need no handling here, so these implementations are empty.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		
	}
	@Override
	public void onPositiveButtonClicked(String p_text) {}
	
	@Override
	public void onNegativeButtonClicked(int requestCode) {}

	@Override
	public void onNeutralButtonClicked(int requestCode) {}

	@Override
	public void onCancelled(int requestCode) {}
    /**
     * Returns true only when the complaint-related-to, complaint-type and nagar palika tables all
     * have rows; the && chain stops at the first empty one.
     */
    private boolean isDataDownloaded(){
		
		ComplainRelatedToDao  mComplainRelatedToDao  = new ComplainRelatedToDao (); 
		ComplainTypeDao       mComplainTypeDao       = new ComplainTypeDao ();
		NagarPalikaDao        mNagarPalikaDao        = new NagarPalikaDao ();
		
		boolean isDownloaded=false;
		
		if(mComplainRelatedToDao.isComplainRelatedToExist() &&  mComplainTypeDao.isComplainTypeExist() && mNagarPalikaDao.isNagarPalikaExist())
		{
			isDownloaded = true;
			CustomLogHandler.printDebuglog(TAG, "====Data Is downloaded=====");
			
		}else{
			CustomLogHandler.printDebuglog(TAG, "====Data Is not downloaded=====");
			isDownloaded = false;
		}
		
		return isDownloaded;
	}

		@Override
		public void onResponse( final BaseVo pResponseData,
							CustomException p_e, int pRequestCode) {
			
				 if(p_e==null){
					 try {


						if(pRequestCode == WSConstants.WS_TYPE_DOWNLOAD_DATA){

							final DataBaseVo mDataBaseVo = (DataBaseVo)pResponseData;
							
							// A status of "1", ignoring case, means success; the download time is
							// saved even when the reply carries no data.
							if(pResponseData!=null && pResponseData.getStatus().equalsIgnoreCase("1")){
								
								String dateTime = Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM.format(System.currentTimeMillis());
								AppSetting.setStringSharedPref(this, "LastDataDownloadDate", dateTime);
								
								if(mDataBaseVo.getData() != null){
									// Existing master records are wiped before inserting, so a
									// list missing from the reply leaves its table empty, and an
									// empty complaint or nagar palika list keeps isDataDownloaded
									// false.
									CommonUtil.clearAllRecords();
									
									try {
										
										if(mDataBaseVo.getData().getComplainRelatedTos()!=null && mDataBaseVo.getData().getComplainRelatedTos().size()> 0){
											ComplainRelatedToDao mComplainRelatedToDao 		= new ComplainRelatedToDao();
											mComplainRelatedToDao.insertComplainRelatedToData(mDataBaseVo.getData().getComplainRelatedTos());
										}
										if(mDataBaseVo.getData().getcomplainTypes()!=null && mDataBaseVo.getData().getcomplainTypes().size()> 0){
											ComplainTypeDao mComplainTypeDao 		= new ComplainTypeDao();
											mComplainTypeDao.insertComplainTypeData(mDataBaseVo.getData().getcomplainTypes());
										}
										
										
										if(mDataBaseVo.getData().getNagarpalikas()!=null && mDataBaseVo.getData().getNagarpalikas().size()> 0){
											NagarPalikaDao mNagarPalikaDao 					= new NagarPalikaDao();
											mNagarPalikaDao.insertNagarPalikaData(mDataBaseVo.getData().getNagarpalikas());
										}
										
										if(mDataBaseVo.getData().getItemsRequiredFrom()!=null && mDataBaseVo.getData().getItemsRequiredFrom().size()> 0){
											ItemRequiredFromDao mItemRequiredFromDao 		= new ItemRequiredFromDao();
											mItemRequiredFromDao.insertItemsRequiredFromData(mDataBaseVo.getData().getItemsRequiredFrom());
											 // The Jan Bhagidari report is marked active only when
											 // the items-required-from list was received and
											 // inserted.
											 new ReportsDao().markReportStatusAsActive(DBConstant.REPORT_TYPE_JAN_BHAGIDARI);
										}
										// The civic complaint report is marked active only once all
										// three master tables hold data after the inserts.
										if(isDataDownloaded()){
											 new ReportsDao().markReportStatusAsActive(DBConstant.REPORT_TYPE_CIVIC_COMPLAIN);
										}
										
									} catch (CustomException m_e) {
										
										CustomLogHandler.printErrorlog(m_e);
										// Re-enters this method with the insert exception and no
										// data, which takes the error branch to dismiss the dialog
										// and show the message; returning keeps the success dialog
										// from also appearing.
										onResponse(null, m_e, pRequestCode);
										return;
									}
								}
									
									
									
								((Activity)mContext).runOnUiThread(new Runnable(){

									@Override
									public void run() {
										// On success, the server's own message is shown in a
										// dialog with no listener.
										DialogActivity.dismissProgressDialog();
										DialogActivity.showSimpleDialog(null,mContext,pResponseData.getMessage(),1);
										
									}
									
								}); 
								
								
							
							}else if(pResponseData!=null){
								
								// A reply that is not a success still closes the progress dialog
								// and shows the server's message.
								runOnUiThread(new Runnable(){

									@Override
									public void run() {
										DialogActivity.dismissProgressDialog();
										DialogActivity.showSimpleDialog(null,mContext,pResponseData.getMessage(),1);
										
									}
									
								}); 
								
								
							}
							else{
								// With no reply data there is no message to show, so only the
								// dialog is closed.
								DialogActivity.dismissProgressDialog();
							}
						}

					} catch (Exception m_e) {
						
						// Any runtime failure while processing, such as a failed DataBaseVo cast,
						// closes the dialog and is only logged.
						DialogActivity.dismissProgressDialog();
						CustomLogHandler
								.printErrorlog(m_e);
					} 
				 }else if(p_e!=null){
					 // Transport or insert errors show the exception's message through the stored
					 // caller context.
					 runOnUiThread(new Runnable(){

							@Override
							public void run() {
								DialogActivity.dismissProgressDialog();
								DialogActivity.showSimpleDialog(null,mContext,p_e.getMessage(),1);
								
							}
							
						});  
				 }
		}
		
}
