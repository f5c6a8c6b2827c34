/*
 * Shows one web page in a WebView with a loading spinner, sending image links and page-started
 * downloads to the system DownloadManager and showing a dialog when a page fails to load. onCreate
 * takes the address from the overridable getRedirectUrl, then initViews attaches the clients and
 * loads it. The inner myWebClient hides the WebView while each page loads and reveals it on
 * finish, unless errorOccurred has set mIsError in between. The back key walks the WebView history
 * before it closes the screen.
 */
package com.dordato.action.udaipur.activity;

import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.DialogActivity;
import com.dordato.action.udaipur.common.ISimpleDialogListener;
import com.dordato.action.udaipur.io.FileIO;
import com.dordato.action.udaipur.log.CustomLogHandler;

public class CityProjectsActivity extends ActionBarActivity implements
		ISimpleDialogListener {
	private static final String TAG = SmartCityActivity.class.getSimpleName();
	private ActionBar mActionBar;
	private WebView mwvWebView;

	private ProgressBar mprgLoading;

	/**
	 * Set by errorOccurred and cleared on each new link or back step; while it is true,
	 * onPageFinished leaves the spinner up and the WebView hidden, so a failed page is never
	 * revealed.
	 */
	private boolean mIsError = false;
	/**
	 * Address loaded into the WebView; taken from getRedirectUrl so a subclass can swap the page.
	 */
	private String mRedirectUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_projects_layout);
		
		// Must be read before initViews, which loads this address straight away.
		mRedirectUrl=getRedirectUrl();

		CustomLogHandler.printDebuglog(TAG, "======Redirect Url===="+mRedirectUrl);
		
		initViews();
		setActionbar();
	}

	/** The page shown here; SmartCityActivity extends this screen with its own page. */
	protected String getRedirectUrl() {
		// With no arguments, String.format returns the constant's text, so the constant must hold
		// no format specifiers.
		return String.format(WSConstants.CITY_PROJECTS_URL);
	}

	/**
	 * Action bar title, overridable together with getRedirectUrl.
	 */
	protected String getScreenTitle() {
		return "City Projects";
	}

	/**
	 * Set up UI views
	 */
	private void initViews() {

		mwvWebView = (WebView) findViewById(R.id.ha_wvWebView);
		mprgLoading = (ProgressBar) findViewById(R.id.ha_prgLoading);

		// The clients are attached before loadUrl below, so the very first onPageStarted already
		// swaps in the spinner.
		mwvWebView.setWebViewClient(new myWebClient());

		mwvWebView.setWebChromeClient(new myCromeClient());
		mwvWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				// Every download the page starts goes to downloadFile, whatever its mimetype or length.
				downloadFile(url);

			}
		});
		// JavaScript is on and may open windows by itself; alerts it raises are answered by
		// myCromeClient.
		mwvWebView.getSettings().setJavaScriptEnabled(true);
		mwvWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mwvWebView.getSettings().setBuiltInZoomControls(true);
		mwvWebView.getSettings().setSupportZoom(true);

		mwvWebView.loadUrl(mRedirectUrl);
	}

	/**
	 * Download file
	 * 
	 * @param p_url
	 */
	private void downloadFile(String p_url) {
		// DownloadManager takes HTTP and HTTPS addresses only; a blob: or data: file that the page
		// builds itself cannot be fetched from outside and is skipped.
		if (!URLUtil.isNetworkUrl(p_url)) {
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(p_url));
		// Lets the media scanner index the file once the download completes.
		request.allowScanningByMediaScanner();
		// notify the download status in the notification bar
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		// The file is named by FileIO from the URL and lands in the public Downloads folder.
		String fileName = FileIO.getFileName(p_url);

		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, fileName);

		DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// The download runs in the system service, so it carries on after this activity closes;
		// the returned id is not kept.
		dm.enqueue(request);
	}

	/**
	 * Set up action bar
	 */
	private void setActionbar() {

		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getScreenTitle());
	}

	/**
	 * The flag is set before the dialog so that the onPageFinished that follows an error keeps the
	 * WebView hidden; the isFinishing check keeps the dialog off a closing activity, and request
	 * code 1 reaches only empty callbacks.
	 */
	private void errorOccurred() {
		mIsError = true;
		if (!isFinishing())
			DialogActivity.showSimpleDialog(this, this,
					getString(R.string.no_internet_connection), 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, clearing the error flag so the earlier
		// page can be revealed; only with no history left does the activity handle it and close.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mwvWebView.canGoBack()) {
			mIsError = false;
			mwvWebView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Keeps the spinner and the WebView visibility in step with page loads and routes every link
	 * through shouldOverrideUrlLoading.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
			mwvWebView.setVisibility(View.GONE);
			mprgLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A new link starts a new page, so an earlier failure must no longer block
			// onPageFinished.
			mIsError = false;
			// Example: a link ending in photo.jpg gives extension jpg and type image/jpeg, which
			// contains "image", so it is downloaded; page.html gives text/html and is loaded; a
			// link with no known extension gets no type and is loaded.
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
			if (extension != null) {

				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				if (mimeType != null && mimeType.contains("image")) {

					downloadFile(url);
				} else {
					view.loadUrl(url);
				}

			} else {
				view.loadUrl(url);
			}

			// Returning true marks the link as handled here, so pages open inside this WebView via
			// loadUrl and an image link leaves the current page in place.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// The flag is set before the base call so that the later onPageFinished sees it.
			errorOccurred();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			if (!mIsError) {
				mwvWebView.setVisibility(View.VISIBLE);
				mprgLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Confirms each JavaScript alert at once and returns true, so no alert window appears and the
	 * script continues.
	 */
	public class myCromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		if (mwvWebView != null) {

			// Detaches the callbacks so they no longer reach this activity after it is destroyed, then
			// frees the WebView's own resources.
			mwvWebView.setWebViewClient(null);
			mwvWebView.setWebChromeClient(null);
			mwvWebView.setDownloadListener(null);
			mwvWebView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The dialog callbacks here do nothing, so closing the error dialog leaves the screen as it
	 * is.
	 */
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
			// app icon in action bar clicked; goto parent activity.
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
