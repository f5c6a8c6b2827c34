/*
 * Runs one HTTP request off the main thread and hands the parsed reply to a listener.
 * doInBackground picks one of the three FormHttpConnection calls, depending on whether post data
 * and files were given. It then picks a WSParser method by the request code and reports either the
 * parsed object or the CustomException to HttpResponseHandler, together with that same request
 * code. Cancellation is checked before fetching, before parsing and before reporting; a task
 * cancelled before one of these checks skips the remaining steps and doesn't call the listener.
 * mIsTaskRunning is raised in onPreExecute and cleared in onPostExecute, so callers can poll
 * whether a request is in flight.
 */
package com.dordato.action.udaipur.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.FilesToUpload;

import java.io.Reader;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * This file contains the implementation of FormHttpCaller.
 */
public class FormHttpCaller extends AsyncTask<Void, Void, Void> {

    private String mUrl = null;
    /**
     * Form fields; when null, the request goes out as a GET with no body.
     */
    private List<NameValuePair> mPostData = null;
    /**
     * Response body reader, filled in doInBackground and handed straight to a parser; it stays
     * null if the task was cancelled before the fetch.
     */
    private Reader mReader = null;
    private HttpResponseHandler mListener = null;
    /**
     * Chooses the parser in doInBackground and is echoed back to the listener, so one handler can
     * tell its requests apart.
     */
    private int mRequestCode;
    private Context mContext = null;
    private boolean mIsTaskRunning = false;
    /**
     * Set only by the six-argument constructor; a non-null list sends a POST through the overload
     * that adds file parts.
     */
    private List<FilesToUpload> mFilesToUpload;

    /**
     * Instantiates a new http caller.
     *
     * @param pContext      the context
     * @param pUrl          the url
     * @param pPostData     the HTTP post data
     * @param pRequestCode  the request code
     * @param pListener     the response listener
     */
    public FormHttpCaller(Context pContext, String pUrl, List<NameValuePair> pPostData, int pRequestCode, HttpResponseHandler pListener) {
        // Leaves mFilesToUpload null, so a POST from this instance carries only text parts.
        mUrl = pUrl;
        mPostData = pPostData;
        mListener = pListener;
        mContext = pContext;
        mRequestCode = pRequestCode;
    }


    /**
     * Instantiates a new http caller that also uploads files.
     *
     * @param pContext      the context
     * @param pUrl          the url
     * @param pPostData     the HTTP post data
     * @param filesToUpload the files to upload
     * @param pRequestCode  the request code
     * @param pListener     the response listener
     */
    public FormHttpCaller(Context pContext, String pUrl, List<NameValuePair> pPostData, List<FilesToUpload> filesToUpload,
                          int pRequestCode, HttpResponseHandler pListener) {
        mUrl = pUrl;
        mPostData = pPostData;
        mListener = pListener;
        mContext = pContext;
        mRequestCode = pRequestCode;
        mFilesToUpload = filesToUpload;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#execute(Params[])
     */
    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    public void execute() {
        // From Honeycomb on, the plain execute() queues tasks on one serial executor, so the
        // thread pool is named here to let several requests run at the same time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            super.execute();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground starts, so the flag is already true when
        // work begins.
        mIsTaskRunning = true;
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            BaseVo mCommonVo = null;
            if (!isCancelled()) {
                // Null post data means a GET; otherwise a multipart POST, with file parts only
                // when a file list was supplied.
                if (mPostData != null) {
                    if (mFilesToUpload == null)
                        mReader = new FormHttpConnection().getInputStream(mContext, mUrl, mPostData);
                    else
                        mReader = new FormHttpConnection().getInputStream(mContext, mUrl, mPostData, mFilesToUpload);

                } else {
                    mReader = new FormHttpConnection().getInputStream(mContext, mUrl);
                }
            }
            if (!isCancelled()) {
                // Each request code maps to the class its reply is parsed into;
                // INSERT_MOBILE_NUMBER, RESEND_SMS and any unlisted code all use the common BaseVo
                // parse. The listener gets the result typed as BaseVo and needs the request code
                // to know which subtype it holds.
                switch (mRequestCode) {
                    case WSConstants.WS_TYPE_INSERT_MOBILE_NUMBER:
                        mCommonVo = WSParser.parseCommonResponse(mReader, mContext);
                        break;
                    case WSConstants.WS_TYPE_RESEND_SMS:
                        mCommonVo = WSParser.parseCommonResponse(mReader, mContext);
                        break;
                    case WSConstants.WS_TYPE_DOWNLOAD_DATA:
                        mCommonVo = WSParser.parseDownloadDataResponse(mReader, mContext);
                        break;

                    case WSConstants.WS_TYPE_DOWNLOAD_JAN_BHAGIDARI_DATA:
                        mCommonVo = WSParser.parseDownloadJanBhagidariDataResponse(mReader, mContext);
                        break;

                    case WSConstants.WS_TYPE_DOWNLOAD_STAY_FIT_DATA:
                        mCommonVo = WSParser.parseDownloadStayFitDataResponse(mReader, mContext);
                        break;
                    case WSConstants.WS_TYPE_DOWNLOAD_GALLERY_DATA:
                        mCommonVo = WSParser.parseDownloadGalleryDataResponse(mReader, mContext);
                        break;
                    default:
                        mCommonVo = WSParser.parseCommonResponse(mReader, mContext);
                }
            }
            if (!isCancelled()) {
                // Called on the worker thread rather than the main thread, so a listener that
                // updates views has to move to the UI thread itself.
                mListener.onResponse(mCommonVo, null, mRequestCode);
            }
        } catch (CustomException p_e) {
            // Connectivity, HTTP status and JSON syntax failures all arrive here as
            // CustomException; the listener then gets a null object plus the exception.
            CustomLogHandler.printErrorlog(p_e);
            if (!isCancelled()) {
                mListener.onResponse(null, p_e, mRequestCode);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void pResult) {
        // AsyncTask calls this only for a task that wasn't cancelled; a cancelled task goes to
        // onCancelled and leaves the flag as it was.
        mIsTaskRunning = false;
        super.onPostExecute(pResult);
    }

    public boolean isTaskRunning() {
        return mIsTaskRunning;
    }

    /**
     * Lets a caller set the flag directly, apart from the onPreExecute and onPostExecute updates.
     */
    public void setIsTaskRunning(boolean pIsTaskRunning) {
        this.mIsTaskRunning = pIsTaskRunning;
    }
}
