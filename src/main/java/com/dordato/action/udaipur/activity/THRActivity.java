/*
 * Hosts one web page in a WebView under an action bar with an up button, hiding the page behind a
 * progress bar while each load runs and showing a no-connection dialog when a load fails. onCreate
 * reads the URL and title through overridable getters, so a subclass only has to supply those two
 * values. mIsError links the WebView client, errorOccurred and the back key: once it is set,
 * finished loads leave the page hidden, and following a link or stepping back through history
 * clears it again.
 */
package com.dordato.action.udaipur.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.log.CustomLogHandler;

public class THRActivity extends ActionBarActivity implements ISimpleDialogListener{

	private static final String TAG=THRActivity.class.getSimpleName();
	private WebView mwvWebView;	
	private String mRedirectUrl;
	private ProgressBar mprgLoading;
	private ActionBar mActionBar;
	/**
	 * Set by errorOccurred and cleared before every in-page navigation or history step; while it
	 * is true, onPageFinished keeps the progress bar up and the WebView hidden.
	 */
	private boolean mIsError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.csr_layout);	
		
		// Must be read before initViews, which loads mRedirectUrl straight away.
		mRedirectUrl = getRedirectUrl();
		CustomLogHandler.printDebuglog(TAG,"======Redirect Url===="+mRedirectUrl);
		initViews();
		setActionbar();

	}
	

	/** The page shown here; the other plain web screens extend this one with their own page. */
	protected String getRedirectUrl() {
		return WSConstants.THR_URL;
	}

	/**
	 * Action bar title; subclasses override it together with getRedirectUrl.
	 */
	protected String getScreenTitle() {
		return "CSR";
	}

	private void initViews() {

		mwvWebView =(WebView)findViewById(R.id.ha_wvWebView);
		mprgLoading =(ProgressBar)findViewById(R.id.ha_prgLoading);

		mwvWebView.setWebViewClient(new myWebClient());
		mwvWebView.setWebChromeClient(new myCromeClient());		 
		// Scripts may run and open windows without a user gesture; pinch zoom and zoom controls
		// are enabled below.
		mwvWebView.getSettings().setJavaScriptEnabled(true); 						
		mwvWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mwvWebView.getSettings().setBuiltInZoomControls(true);
		mwvWebView.getSettings().setSupportZoom(true);  
		// Loading starts here, so both clients must already be attached or the first page's
		// callbacks would be missed.
		mwvWebView.loadUrl(mRedirectUrl);						

	}

	private void setActionbar() {

		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getScreenTitle());				 
	}


	public class myWebClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {			
			super.onPageStarted(view, url, favicon);
			// Runs for every load, redirects included, so the page stays hidden until
			// onPageFinished decides to show it.
			mwvWebView.setVisibility(View.GONE);
			mprgLoading.setVisibility(View.VISIBLE);			
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Clears a previous failure so the new page can be shown; returning true keeps every
			// link inside this WebView instead of handing it to another app.
			mIsError = false;
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
		{   
			// The flag is set before the framework handler runs; onPageFinished still fires after
			// an error, so this flag decides what it shows.
			errorOccurred();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if(!mIsError){
				mwvWebView.setVisibility(View.VISIBLE);
				mprgLoading.setVisibility(View.GONE);
			}

		}
	}

	private void errorOccurred() {
		mIsError = true;
		// Request code 1; every dialog callback in this class is empty, so dismissing the dialog
		// leaves the page hidden.
		DialogActivity.showSimpleDialog(this, this, getString(R.string.no_internet_connection), 1);			
	}


	public class myCromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// Confirms the alert without showing it; returning true tells the WebView the alert
			// was handled, so the script continues.
			result.confirm();
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  	
		// Back walks the web history first; only when there is none does the activity handle the
		// key and close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mwvWebView.canGoBack()) {
			mIsError = false;
			mwvWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {		
		// Destroyed before super so the WebView's resources are released with the screen.
		mwvWebView.destroy();
		super.onDestroy();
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
	public void onCancelled(int p_requestCode) {

	}

}
