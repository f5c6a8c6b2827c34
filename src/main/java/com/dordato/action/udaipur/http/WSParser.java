/*
 * Turns a response Reader into value objects with Gson. Each parse method first drains the reader
 * into one string through getStringResponse, which also writes it to the debug log, and then maps
 * that string onto one fixed class. A JSON syntax error becomes a CustomException with the
 * invalid-response message. The Reader is consumed by the call, so a response can be parsed only
 * once.
 */
package com.dordato.action.udaipur.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.BaseVo;
import com.dordato.action.udaipur.vo.DataBaseVo;
import com.dordato.action.udaipur.vo.GalleryDataVo;
import com.dordato.action.udaipur.vo.JanBhagidariDataVo;
import com.dordato.action.udaipur.vo.StayFitDataVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class WSParser {

    private static final String TAG = WSParser.class.getSimpleName();

    /**
     * Used for any request whose reply needs only the BaseVo fields; Gson ignores JSON fields that
     * BaseVo lacks.
     */
    public static BaseVo parseCommonResponse(final Reader pResponse, Context pContext) throws CustomException {

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            // A default Gson is built for each call, and the body is buffered as a whole string
            // first, so the logged text is exactly what gets parsed.
            return gson.fromJson(getStringResponse(pResponse), BaseVo.class);
        } catch (JsonSyntaxException e) {
            // The JsonSyntaxException isn't attached, so only the localized message reaches the
            // listener.
            throw new CustomException(pContext.getString(R.string.invalid_response), ExceptionConstants.CUSTOM_ERROR_CODE);
        }
    }

    /**
     * Same steps with DataBaseVo as the target; FormHttpCaller uses it for WS_TYPE_DOWNLOAD_DATA.
     */
    public static DataBaseVo parseDownloadDataResponse(Reader pResponse, Context pContext) throws CustomException {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            return gson.fromJson(getStringResponse(pResponse), DataBaseVo.class);
        } catch (JsonSyntaxException e) {
            throw new CustomException(pContext.getString(R.string.invalid_response), ExceptionConstants.CUSTOM_ERROR_CODE);
        }
    }

    /**
     * Same steps with JanBhagidariDataVo as the target, for WS_TYPE_DOWNLOAD_JAN_BHAGIDARI_DATA.
     */
    public static JanBhagidariDataVo parseDownloadJanBhagidariDataResponse(Reader pResponse, Context pContext) throws CustomException {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            return gson.fromJson(getStringResponse(pResponse), JanBhagidariDataVo.class);
        } catch (JsonSyntaxException e) {
            throw new CustomException(pContext.getString(R.string.invalid_response), ExceptionConstants.CUSTOM_ERROR_CODE);
        }
    }

    /**
     * Same steps with StayFitDataVo as the target, for WS_TYPE_DOWNLOAD_STAY_FIT_DATA.
     */
    public static StayFitDataVo parseDownloadStayFitDataResponse(Reader pResponse, Context pContext) throws CustomException {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            return gson.fromJson(getStringResponse(pResponse), StayFitDataVo.class);
        } catch (JsonSyntaxException e) {
            throw new CustomException(pContext.getString(R.string.invalid_response), ExceptionConstants.CUSTOM_ERROR_CODE);
        }
    }

    /**
     * Same steps with GalleryDataVo as the target, for WS_TYPE_DOWNLOAD_GALLERY_DATA.
     */
    public static GalleryDataVo parseDownloadGalleryDataResponse(Reader pResponse, Context pContext) throws CustomException {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            return gson.fromJson(getStringResponse(pResponse), GalleryDataVo.class);
        } catch (JsonSyntaxException e) {
            throw new CustomException(pContext.getString(R.string.invalid_response), ExceptionConstants.CUSTOM_ERROR_CODE);
        }
    }
    /**
     * Converts the reader data into String.
     *
     * @param reader the reader
     * @return the string
     */
    public static final String getStringResponse(Reader reader) {
        // Reads line by line; readLine drops line terminators, so the lines "{", "\"a\":1" and "}"
        // come back joined as {"a":1}.
        BufferedReader br = new BufferedReader(reader);
        StringBuilder sb = new StringBuilder();
        String s;
        try {
            // An IOException partway through is swallowed and the text read so far is returned, so
            // a cut-off body may then show up as a JSON syntax error in the caller.
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
        } catch (IOException e) {
        }
        // The whole body goes to the debug log, and on FormHttpConnection's error-status path this
        // log line is the only place the body appears.
        CustomLogHandler.printDebuglog(TAG, "====Response====  " + sb.toString());
        return sb.toString();
    }

}
