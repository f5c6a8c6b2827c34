/*
 * Lists the civic complaint records saved in the local upload table, lets the user edit or delete
 * each one, and uploads the saved ones to the server one at a time. onCreate loads the records
 * through setAdapterData and binds them to a list. Tapping a row opens an action dialog that
 * either opens the edit screen or asks the user to confirm a delete. The sync menu item starts
 * uploading at the first record with saved status. onResponse then marks that record uploaded,
 * reloads the list and calls processNextForm, so each request starts only after the previous one
 * has answered. globalIndex and complainsSubmittedSuccessfully carry the current position and the
 * running count across these asynchronous calls.
 */
package com.dordato.action.udaipur.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.adapter.ComplainAdapter;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.http.FormHttpCaller;
import com.dordato.action.udaipur.http.HttpConnection;
import com.dordato.action.udaipur.http.HttpResponseHandler;
import com.dordato.action.udaipur.io.FileIO;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.FilesToUpload;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ViewCivicComplainActivity extends ActionBarActivity implements ISimpleDialogListener, HttpResponseHandler{

	private static final String TAG = ViewCivicComplainActivity.class.getSimpleName();
	private ComplainAdapter m_complainAdapter = null;
	private ListView m_lvComplainRecords = null;
	private UploadDao m_uploadDao = null;
	private ArrayList<UploadVo> m_uploadVos = null;
	/**
	 * Position of the row waiting for delete confirmation, or -1 when no delete is pending. The
	 * confirmation callback receives only a request code, so the row must be remembered here.
	 */
	private int m_selectedItemIndex = -1;
	private ActionBar m_actionBar = null;
	/**
	 * Index in m_uploadVos of the record whose upload is in flight. onResponse reads it to know
	 * which row to mark and where to continue scanning.
	 */
	private int globalIndex= 0;
	/**
	 * Number of successful uploads in the current sync run. It is reset on each sync tap and shown
	 * in the summary dialog.
	 */
	private int complainsSubmittedSuccessfully = 0;
	private FormHttpCaller mFormHttpCaller = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The DAO must exist before setAdapterData runs a few lines below.
		m_uploadDao = new UploadDao();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_civic_complain_activity_layout);
		setActionBar();
		// The adapter is still null here, so this call only fills m_uploadVos, and the adapter is
		// then built from that list. Later calls push fresh data into the existing adapter
		// instead.
		setAdapterData();
		m_lvComplainRecords = (ListView)findViewById(R.id.vcca_lvComplainRecords);
		m_complainAdapter = new ComplainAdapter(this, m_uploadVos);
		m_lvComplainRecords.setAdapter(m_complainAdapter);
		m_lvComplainRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null list means the query returned nothing, so there is no record to act on.
				if(m_uploadVos != null)
					showActionDialog(position);
			}
		});
	}
	
	public void setActionBar(){
		m_actionBar = getSupportActionBar();
		m_actionBar.setDisplayHomeAsUpEnabled(true);
		m_actionBar.setDisplayShowTitleEnabled(true);
        m_actionBar.setTitle(getString(R.string.title_view_civic_complain));
	}
	
	
	public void showActionDialog(final int p_position){
		try{
			AlertDialog.Builder m_builder = new AlertDialog.Builder(this);
			// Item 0 of form_select_action opens the record for editing and item 1 asks to delete
			// it. Any other index does nothing.
			m_builder.setTitle(R.string.select_actoin).setItems(R.array.form_select_action, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which ==0){
						Intent m_intent = new Intent(ViewCivicComplainActivity.this, ComplainActivity.class);
						// The edit screen gets the record's UploadId and the edit flag.
						// onActivityResult reloads the list only when that screen returns
						// RESULT_OK.
						m_intent.putExtra("UploadId", m_uploadVos.get(p_position).getUploadId());
						m_intent.putExtra("IsEdit", true);
						ViewCivicComplainActivity.this.startActivityForResult(m_intent, Constants.START_COMPLAIN_ACTIVITY);
					}else if(which==1){
						// The position is stored before the yes/no dialog opens, because
						// onPositiveButtonClicked cannot tell which row was chosen.
						m_selectedItemIndex = p_position;
						showConfirmationDialog(Constants.CONFIRM_DELETE, getString(R.string.confirm_delete));
					}
				}
			});
			
			AlertDialog m_dialog = m_builder.create();
			m_dialog.show();
		}catch(Exception p_e){
			CustomLogHandler.printErrorlog(p_e);
		}
	}
	
	public void setAdapterData(){
		try {
			// Fetches rows whose ReportType equals the civic complaint type, with the conditions
			// joined by "AND". The result may be null.
			m_uploadVos = m_uploadDao.getUploadData(null, new String[]{"ReportType"}, new String[]{""+DBConstant.REPORT_TYPE_CIVIC_COMPLAIN}, null, null, null, "AND");
			// The adapter exists only after onCreate. A null result is replaced by an empty list
			// so the list view clears instead of keeping stale rows.
			if(m_complainAdapter != null){
				if(m_uploadVos != null)
					m_complainAdapter.setData(m_uploadVos);
				else
					m_complainAdapter.setData(new ArrayList<UploadVo>());
			}
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_item_sync:
            	complainsSubmittedSuccessfully = 0;
            	if(m_uploadVos != null && m_uploadVos.size() >0){
            		// Only the first saved record is sent here, and the rest are chained through
            		// onResponse and processNextForm. For example, with statuses [uploaded, saved,
            		// saved], index 1 is uploaded first, then processNextForm(1) scans from index
            		// 2. A non-empty list with no saved record sends nothing and shows no message.
            		for(int i=0; i <m_uploadVos.size(); i++){
            			UploadVo m_uploadVo = m_uploadVos.get(i);
            			if(m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED){
            				uploadFormsOnServer(i, m_uploadVo);
            				break;
            			}
            		}
            	}else
            		DialogActivity.showSimpleDialog(this, this, getString(R.string.no_complains_to_upload), 1);
            	break;
            default:
            	break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	
	/**
	 * Builds the form fields for the upload request. Only the complaint upload code fills the
	 * list; any other code returns an empty list.
	 */
	private ArrayList<NameValuePair> getKeyValuePair(int pRequestCode, UploadVo p_uploadVo){
		ArrayList<NameValuePair> mKeyValuePair = new ArrayList<NameValuePair>();
		switch (pRequestCode) {
		case WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA:
			String m_latitude = "";
			String m_longitude = "";
			// The location is stored as "latitude,longitude", so "12.5,45.25" is sent as "12.5"
			// and "45.25". A missing or blank location sends two empty strings.
			if(p_uploadVo.getGPSLocation() != null && p_uploadVo.getGPSLocation().trim().length()>0){
				String[] m_gpsLocation = p_uploadVo.getGPSLocation().split(",");
				m_latitude = m_gpsLocation[0];
				m_longitude = m_gpsLocation[1];
			}
			
			// Gender is matched case-insensitively against the localized labels. When none
			// matches, -1 is sent as "-1".
			int mGender = -1; // 0: Male; 1: Female; 2: Others 
			if(p_uploadVo.getGender().equalsIgnoreCase(getString(R.string.lbl_male)))
				mGender = 0;
			if(p_uploadVo.getGender().equalsIgnoreCase(getString(R.string.lbl_female)))
				mGender = 1;
			if(p_uploadVo.getGender().equalsIgnoreCase(getString(R.string.lbl_trangender)))
				mGender = 2;
			
			mKeyValuePair.add(new BasicNameValuePair("mobileNumber", p_uploadVo.getMobileNo()));
			mKeyValuePair.add(new BasicNameValuePair("firstName", p_uploadVo.getFirstName()));
			mKeyValuePair.add(new BasicNameValuePair("middleName", p_uploadVo.getMiddleName()));
			mKeyValuePair.add(new BasicNameValuePair("lastName", p_uploadVo.getLastName()));
			mKeyValuePair.add(new BasicNameValuePair("gender", String.valueOf(mGender)));
			mKeyValuePair.add(new BasicNameValuePair("complainRelatedToServerId", p_uploadVo.getComplainRelatedToServerId()));
			// A null or empty complaint type is sent as "0", not as an empty value.
			mKeyValuePair.add(new BasicNameValuePair("complainTypeServerId", (p_uploadVo.getComplainTypeServerId()!=null && p_uploadVo.getComplainTypeServerId().length()>0)? p_uploadVo.getComplainTypeServerId(): "0"));
			mKeyValuePair.add(new BasicNameValuePair("complainDetails", p_uploadVo.getComplainDetails()));
			mKeyValuePair.add(new BasicNameValuePair("nagarPalikaServerId", p_uploadVo.getNagarPalikaServerId()));
			mKeyValuePair.add(new BasicNameValuePair("wardNo", p_uploadVo.getWardNo()));
			mKeyValuePair.add(new BasicNameValuePair("complainLocationAddress", p_uploadVo.getComplainLocationAddress()));
			mKeyValuePair.add(new BasicNameValuePair("problemSinceDays", CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceDays(), " ")));
			mKeyValuePair.add(new BasicNameValuePair("problemSinceMonths", CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceMonths(), " ")));
			mKeyValuePair.add(new BasicNameValuePair("problemSinceYears", CommonUtil.getDigitFromDelimeterSeparatedString(p_uploadVo.getProblemSinceYears(), " ")));
			mKeyValuePair.add(new BasicNameValuePair("latitude", m_latitude));
			mKeyValuePair.add(new BasicNameValuePair("longitude", m_longitude));
			mKeyValuePair.add(new BasicNameValuePair("dateTime", p_uploadVo.getDateTime()));
			break;
		}
		return mKeyValuePair;
	}
	
	
	/**
	 * Adds a file part only for a photo whose path is non-empty, under the names "firstPhoto" and
	 * "secondPhoto". The result therefore holds zero, one or two entries.
	 */
	public ArrayList<FilesToUpload> getFilesToUpload(UploadVo p_uploadVo){
		ArrayList<FilesToUpload> uploadedFile = new ArrayList<FilesToUpload>();
		
		if(p_uploadVo.getFirstPhotoPath() != null && p_uploadVo.getFirstPhotoPath().length() >0){
			CustomLogHandler.printDebuglog(TAG, "======your photo Path()======" + p_uploadVo.getFirstPhotoPath());
			uploadedFile.add(new FilesToUpload(new File(p_uploadVo.getFirstPhotoPath()), "firstPhoto"));
		}
		
		if(p_uploadVo.getSecondPhotoPath() != null && p_uploadVo.getSecondPhotoPath().length() >0){
			CustomLogHandler.printDebuglog(TAG, "======Second Photo Path()======" + p_uploadVo.getSecondPhotoPath());
			uploadedFile.add(new FilesToUpload(new File(p_uploadVo.getSecondPhotoPath()), "secondPhoto"));
		}
		
		return uploadedFile;
	}
	
	
	/**
	 * The index is recorded before the connectivity check. When offline, no request is made and
	 * only a dialog is shown, so a sync chain stops there.
	 */
	private void uploadFormsOnServer(int pIndex, UploadVo p_uploadVo){
		globalIndex = pIndex;
	    if (!HttpConnection.isNetConnected(this)) {
	    	DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);
	    }else{
	        // This progress dialog is dismissed in onResponse, whether the request succeeds or
	        // fails.
	        DialogActivity.showProgressDialog(this, getString(R.string.please_wait), 0);
	        // The request code lets onResponse recognise the answer, and this activity is passed
	        // as the response handler.
	        mFormHttpCaller = new FormHttpCaller(this, WSConstants.UPLOAD_COMPLAIN_URL, getKeyValuePair(WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA, p_uploadVo), getFilesToUpload(p_uploadVo), WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA, this);
            mFormHttpCaller.execute();
	    }
	}
	
	/**
	 * Scans forward from the record just uploaded for the next one with saved status. When none is
	 * found, it shows the summary with the success count. For example, with a list of size 3 and
	 * p_index 2, the loop never runs and the summary appears at once.
	 */
	private void processNextForm(int p_index){
		boolean isFound = false;
		if(m_uploadVos != null && m_uploadVos.size() >0){
    		// The index is applied to the list that setAdapterData has just reloaded, so positions
    		// must match the previous query's row order.
    		for(int i=p_index+1; i <m_uploadVos.size(); i++){
    			UploadVo m_uploadVo = m_uploadVos.get(i);
    			if(m_uploadVo.getUploadStatus() == DBConstant.UPLOAD_STATUS_SAVED){
    				isFound = true;
    				uploadFormsOnServer(i, m_uploadVo);
    				break;
    			}
    		}
    	}
		
		if(!isFound){
			String complainSubmittedMsg = getString(R.string.complains_sub_successfully, String.valueOf(complainsSubmittedSuccessfully));
			DialogActivity.showSimpleDialog(this, this, complainSubmittedMsg, 1);
		}
	}
	
	private void startInfoActivity(){
		Intent m_intent = new Intent(this, InfoActivity.class);
		startActivityForResult(m_intent, Constants.START_INFO_ACTIVITY);
	}
	
	
	/**
	 * Opens a blank complaint form with the edit flag off. A RESULT_OK return reloads the list
	 * through onActivityResult.
	 */
	public void startComplainActivity(){
    	Intent m_intent = new Intent(this, ComplainActivity.class);
    	m_intent.putExtra("IsEdit", false);
    	startActivityForResult(m_intent, Constants.START_COMPLAIN_ACTIVITY);
	}
	
    
    @Override
    public void onBackPressed() {
		super.onBackPressed();
    }
	
	public void showConfirmationDialog(int pAction, String pMessage) {
        DialogActivity.showYesNoDialog(this, this, pMessage, true, pAction);
    }
	
	
	@Override
	public void onResume() {
		super.onResume();
		Common.checkDB(this);
		CustomLogHandler.printDebuglog(TAG, "====onResume()====");
	}

	@Override
	public void onPause() {
		CustomLogHandler.printDebuglog(TAG, "====onPause()====");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		CustomLogHandler.printDebuglog(TAG, "===onDestroy()====");
		super.onDestroy();
	}

	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a successful return from the complaint screen reloads the list. Cancelled or other
		// results leave the list as it is.
		if(resultCode==RESULT_OK){
			if(requestCode == Constants.START_COMPLAIN_ACTIVITY){
				setAdapterData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Only delete confirmations are handled here. Both photo files are deleted first, then the
		// row is deleted by UploadId. Any failure is logged, and the row is still removed from the
		// in-memory list.
		if(requestCode == Constants.CONFIRM_DELETE){
			if(m_selectedItemIndex != -1){
				//Delete the particular entry of list along with captured photos
				try{
					FileIO.deleteFile(m_uploadVos.get(m_selectedItemIndex).getFirstPhotoPath());
					FileIO.deleteFile(m_uploadVos.get(m_selectedItemIndex).getSecondPhotoPath());
					m_uploadDao.deleteUploadData(new String[]{"UploadId"}, new String[]{String.valueOf(m_uploadVos.get(m_selectedItemIndex).getUploadId())});
				}catch(Throwable p_e){
					CustomLogHandler.printErrorlog(p_e);
				}
				
				m_uploadVos.remove(m_selectedItemIndex);
				// The list is reloaded from the database after the local removal, so the screen
				// reflects what the database now holds.
				setAdapterData();
			}
			// Cleared after every delete confirmation so a stale position is never reused.
			m_selectedItemIndex = -1;
		}
	}

	@Override
	public void onPositiveButtonClicked(String p_text) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Declining the delete drops the pending row.
		m_selectedItemIndex = -1;
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public void onCancelled(int requestCode) {
		// Dismissing the dialog also drops the pending row, just like declining.
		m_selectedItemIndex = -1;
	}

	
	@Override
	public void onResponse(final BaseVo pResponseData, final CustomException e,
			final int pRequestCode) {
		// The progress dialog is dismissed on every outcome before branching. It is dismissed
		// again on the UI thread below.
		DialogActivity.dismissProgressDialog();
		if(e == null){
			// Upload answers are ignored once the activity is finishing, so no dialog opens on a
			// closing screen.
			if (pRequestCode == WSConstants.WS_TYPE_UPLOAD_COMPLAIN_DATA && !isFinishing()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							try {
								DialogActivity.dismissProgressDialog();
							} catch (Exception p_e) {
								CustomLogHandler.printErrorlog(p_e);
							}
							
							// On success, the record at globalIndex is marked uploaded before the
							// reload so that the new list shows its status. The chain then
							// continues after the same index.
							if (pResponseData != null && pResponseData.getStatus().equalsIgnoreCase(WSConstants.SUCCESS) ) {
								m_uploadDao.markAsUploaded(m_uploadVos.get(globalIndex).getUploadId());
								complainsSubmittedSuccessfully++;
								setAdapterData();
								processNextForm(globalIndex);
							}else if(pResponseData != null){
								String complainSubmittedMsg = getString(R.string.complains_sub_successfully, String.valueOf(complainsSubmittedSuccessfully));
								DialogActivity.showSimpleDialog(ViewCivicComplainActivity.this, ViewCivicComplainActivity.this, complainSubmittedMsg+"\n"+pResponseData.getMessage(), 1);
							}else{
								String complainSubmittedMsg = getString(R.string.complains_sub_successfully, String.valueOf(complainsSubmittedSuccessfully));
								DialogActivity.showSimpleDialog(ViewCivicComplainActivity.this, ViewCivicComplainActivity.this, complainSubmittedMsg+"\n"+getString(R.string.forms_upload_err), 1);
							}
						} catch (CustomException p_e) {
							CustomLogHandler.printErrorlog(p_e);
						}
					}
				});
			}
			
		}else if(e != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogActivity.showSimpleDialog(null, ViewCivicComplainActivity.this, e.getMessage() , 1);
				}
			});
		}	
	}
}
