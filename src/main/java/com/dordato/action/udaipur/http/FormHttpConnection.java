/*
 * Performs the HTTP exchange for FormHttpCaller and returns a Reader over the response body. The
 * two POST overloads build a multipart body: one with text parts only, the other with file parts
 * first and then text parts. The third overload sends a plain GET. All three first check
 * connectivity and give a fresh client the connect and read timeouts from HttpConstants. They
 * treat a 200 or 403 status as a readable reply and turn every other status, and every failure
 * thrown inside the request, into a CustomException carrying a user-facing string resource. The
 * caller consumes the returned reader, as WSParser does.
 */
package com.dordato.action.udaipur.http;

import android.content.Context;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.CommonUtil;
import com.dordato.action.udaipur.vo.FilesToUpload;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This file contains the implementation of FormHttpConnection.
 */
public class FormHttpConnection {

    private static final String TAG = FormHttpConnection.class.getSimpleName();


    /**
     * Posts the data as a multipart form and gets the response reader.
     *
     * @param pContext  the context
     * @param pUrl      the url
     * @param pPostData the http post data
     * @return the input stream
     * @throws CustomException if there is a network or server failure
     */
    public InputStreamReader getInputStream(Context pContext, String pUrl, List<NameValuePair> pPostData) throws CustomException {
        // The URL and the fields are logged before the connectivity check, so the debug log shows
        // the request even when it is refused for lack of network.
        CustomLogHandler.printDebuglog(TAG, "=====URL====" + pUrl);
        CommonUtil.logNameValuePairs(pPostData);

        // Fails without opening a socket when HttpConnection reports no network; this throw sits
        // before the try, so the catch clauses below don't log it.
        if (!HttpConnection.isNetConnected(pContext)) {
            throw new CustomException(pContext.getString(R.string.no_internet_connection), ExceptionConstants.CUSTOM_ERROR_CODE);
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // CONNECTION_TIMEOUT bounds the TCP connect and READ_TIMEOUT bounds each wait for
            // data; exceeding them raises ConnectTimeoutException or SocketTimeoutException, both
            // mapped to the timeout message below.
            HttpConnectionParams.setConnectionTimeout(httpParameters, HttpConstants.CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, HttpConstants.READ_TIMEOUT);

            // A new client for each call, so no connections or cookies carry over between
            // requests.
            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(pUrl);
            MultipartEntity mPostEntity = new MultipartEntity();

            // A null field list yields an empty multipart body rather than an error.
            if (pPostData != null) {
                for (NameValuePair nameValuePair : pPostData) {
                    // Each field becomes a UTF-8 text part; a null value is sent as an empty
                    // string, so the field name is still sent.
                    mPostEntity.addPart(nameValuePair.getName(),
                            new StringBody(nameValuePair.getValue() == null ? "" : nameValuePair.getValue(), Charset.forName("UTF-8")));
                }
            }

            httppost.setEntity(mPostEntity);
            HttpResponse mHttpResponse = httpclient.execute(httppost);

            int mResponseCode = mHttpResponse.getStatusLine().getStatusCode();

            // A 403 is returned just like a 200, leaving the body for the parser. A 500 reply, for
            // example, falls to the else branch and produces the server-error message formatted
            // with "500".
            if (mResponseCode == HttpURLConnection.HTTP_OK || mResponseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                return new InputStreamReader(mHttpResponse.getEntity().getContent());
            } else {
                // throw exception for server error
                WSParser.getStringResponse(new InputStreamReader(mHttpResponse.getEntity().getContent()));

                // The body was read just above only so that it reaches the debug log; the
                // exception carries the status code but not the body.
                throw new CustomException(
                        pContext.getString(R.string.internet_server_error, String.valueOf(mResponseCode)),
                        ExceptionConstants.CUSTOM_ERROR_CODE);
            }

        } catch (SocketTimeoutException p_e) {
            // Both timeout handlers and the ProtocolException handler must stay above the
            // IOException one, since all three are IOException subclasses and Java rejects a catch
            // made unreachable by an earlier superclass catch.
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ConnectTimeoutException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ProtocolException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            // A protocol error gets the same generic message as any other I/O failure.
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (IOException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (CustomException p_e) {
            // Passes the server-error exception from the try through unchanged; without this
            // clause the Throwable handler would rewrap it and replace the status-specific message
            // with the generic one.
            CustomLogHandler.printErrorlog(p_e);
            throw p_e;
        } catch (Throwable p_e) {
            // Catches everything else, including runtime errors such as an unparsable URL rejected
            // by HttpPost, so any failure inside the try reaches the caller as CustomException.
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);
        }
    }

    /**
     * Same connectivity check, timeouts, status rule and error mapping as the text-only POST; only
     * the body is built differently, with file parts first.
     */
    public InputStreamReader getInputStream(Context pContext, String pUrl,
                                            List<NameValuePair> pPostData, List<FilesToUpload> filesToUpload) throws CustomException {
        CustomLogHandler.printDebuglog(TAG, "====URL===" + pUrl);
        CommonUtil.logNameValuePairs(pPostData);

        if (!HttpConnection.isNetConnected(pContext)) {
            throw new CustomException(pContext.getString(R.string.no_internet_connection), ExceptionConstants.CUSTOM_ERROR_CODE);
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, HttpConstants.CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, HttpConstants.READ_TIMEOUT);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(pUrl);
            MultipartEntity multiPartEntity = new MultipartEntity();

            // A null or empty list adds no files, leaving a text-only body.
            if (filesToUpload != null && filesToUpload.size() > 0) {
                for (int i = 0; i < filesToUpload.size(); i++) {
                    // A null file, a missing file or an empty file is skipped without notice;
                    // File.length() returns 0 for a path that doesn't exist.
                    if (filesToUpload.get(i).getFile() != null && filesToUpload.get(i).getFile().length() > 0) {
                        CustomLogHandler.printDebuglog(TAG, "====File Path=====  " + filesToUpload.get(i).getFile().getAbsolutePath());
                        CustomLogHandler.printDebuglog(TAG, "======File Upload Name====" + filesToUpload.get(i).getUploadName());

                        FileBody fileBody = new FileBody(filesToUpload.get(i).getFile());
                        // The part name comes from getUploadName, and addPart appends, so two
                        // entries with the same upload name give two parts under that name.
                        multiPartEntity.addPart(filesToUpload.get(i).getUploadName(), fileBody);
                    }
                }
            }

            // Here pPostData must not be null. A null value is sent as an empty string part, as in
            // the other overload.
            for (NameValuePair nameValuePair : pPostData) {
                multiPartEntity.addPart(nameValuePair.getName(), new StringBody(nameValuePair.getValue() == null ? "" : nameValuePair.getValue(), Charset.forName("UTF-8")));
            }

            httppost.setEntity(multiPartEntity);
            HttpResponse mHttpResponse = httpclient.execute(httppost);

            int mResponseCode = mHttpResponse.getStatusLine().getStatusCode();

            // Same status rule as the text-only POST: 200 and 403 return the body, and anything
            // else is logged and becomes a server-error exception.
            if (mResponseCode == HttpURLConnection.HTTP_OK || mResponseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                return new InputStreamReader(mHttpResponse.getEntity().getContent());
            } else {
                // throw exception for server error
                WSParser.getStringResponse(new InputStreamReader(mHttpResponse.getEntity().getContent()));

                throw new CustomException(
                        pContext.getString(R.string.internet_server_error, String.valueOf(mResponseCode)),
                        ExceptionConstants.CUSTOM_ERROR_CODE);
            }

        } catch (SocketTimeoutException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ConnectTimeoutException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ProtocolException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (IOException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (CustomException p_e) {
            // As in the other overloads, the server-error exception passes through without being
            // rewrapped.
            CustomLogHandler.printErrorlog(p_e);
            throw p_e;
        } catch (Throwable p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);
        }
    }

    /**
     * GET variant with no body, so the URL alone carries any parameters; the connectivity check,
     * timeouts, status rule and error mapping match the POST overloads.
     */
    public InputStreamReader getInputStream(Context pContext, String pUrl) throws CustomException {

        CustomLogHandler.printDebuglog(getClass().getSimpleName(), "URL  ==  " + pUrl);

        if (!HttpConnection.isNetConnected(pContext)) {
            throw new CustomException(pContext.getString(R.string.no_internet_connection), ExceptionConstants.CUSTOM_ERROR_CODE);
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, HttpConstants.CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, HttpConstants.READ_TIMEOUT);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpGet httpGet = new HttpGet(pUrl);
            HttpResponse mHttpResponse = httpclient.execute(httpGet);

            int mResponseCode = mHttpResponse.getStatusLine().getStatusCode();

            // 200 and 403 return the body here too; any other status becomes the server-error
            // message with its code.
            if (mResponseCode == HttpURLConnection.HTTP_OK || mResponseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                return new InputStreamReader(mHttpResponse.getEntity().getContent());
            } else {
                // throw exception for server error
                WSParser.getStringResponse(new InputStreamReader(mHttpResponse.getEntity().getContent()));

                throw new CustomException(
                        pContext.getString(R.string.internet_server_error, String.valueOf(mResponseCode)),
                        ExceptionConstants.CUSTOM_ERROR_CODE);
            }

        } catch (SocketTimeoutException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ConnectTimeoutException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.internet_connection_timeout),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (ProtocolException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (IOException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);

        } catch (CustomException p_e) {
            CustomLogHandler.printErrorlog(p_e);
            // Keeps the status-specific message intact instead of letting the Throwable handler
            // replace it.
            throw p_e;
        } catch (Throwable p_e) {
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException(pContext.getString(R.string.err_something_went_wrong),
                    ExceptionConstants.CUSTOM_ERROR_CODE, p_e);
        }
    }

}
