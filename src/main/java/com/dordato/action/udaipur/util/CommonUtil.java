/*
 * Stateless static helpers called from the screens. The font helpers only switch between the
 * default bold and regular typefaces and ignore the Context. JSON goes through a new Gson instance
 * on each call. clearAllRecords empties four lookup tables through their DAOs. The version and
 * Play services lookups return neutral values rather than throwing.
 */
package com.dordato.action.udaipur.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.dordato.action.udaipur.dao.ComplainRelatedToDao;
import com.dordato.action.udaipur.dao.ComplainTypeDao;
import com.dordato.action.udaipur.dao.ItemRequiredFromDao;
import com.dordato.action.udaipur.dao.NagarPalikaDao;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.JanBhagidariDetailVo;
import com.dordato.action.udaipur.vo.JanBhagidariVo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: typefaces, app version, JSON conversion, string helpers
 * and clearing of the downloaded lookup tables.
 */
public class CommonUtil {

	private static final String TAG = CommonUtil.class.getSimpleName();

	/**
	 * Keys and headers are bold and values are regular. A null view is skipped.
	 */
	public static void applyGujaratiFontForKey(TextView p_textView, Context p_context) {
		if (p_textView != null) {
			p_textView.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}

	public static void applyGujaratiFontForValue(TextView p_textView, Context p_context) {
		if (p_textView != null) {
			p_textView.setTypeface(Typeface.DEFAULT);
		}
	}

	public static void applyGujaratiFontForHeader(TextView p_textView, Context p_context) {
		if (p_textView != null) {
			p_textView.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}

	/**
	 * Only changes ActionBarActivity subclasses whose title is not null. The title text stays the
	 * same and is made bold across its whole length.
	 */
	public static void setGujaratiTitle(Activity p_activity) {
		if (!(p_activity instanceof ActionBarActivity)) {
			return;
		}
		ActionBar m_actionBar = ((ActionBarActivity) p_activity).getSupportActionBar();
		if (m_actionBar != null && m_actionBar.getTitle() != null) {
			SpannableString m_title = new SpannableString(m_actionBar.getTitle().toString());
			m_title.setSpan(new StyleSpan(Typeface.BOLD), 0, m_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			m_actionBar.setTitle(m_title);
		}
	}

	public static boolean checkPlayServices(Activity p_activity) {
		int m_resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(p_activity);
		// A result other than SUCCESS is only logged. No dialog is shown, and the caller decides
		// what to do.
		if (m_resultCode != ConnectionResult.SUCCESS) {
			CustomLogHandler.printDebuglog(TAG, "Google Play services not available: " + m_resultCode);
			return false;
		}
		return true;
	}

	public static void clearAllRecords() throws CustomException {
		// The deletes run in this order and stop at the first CustomException, leaving the later
		// tables untouched.
		new ComplainRelatedToDao().deleteAllComplainRelatedToData();
		new ComplainTypeDao().deleteAllComplainTypeData();
		new NagarPalikaDao().deleteAllNagarPalikaData();
		new ItemRequiredFromDao().deleteAllItemsRequiredFromData();
	}

	public static int getAppVersionCode(Context p_context) {
		try {
			return p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException p_e) {
			CustomLogHandler.printErrorlog(p_e);
			return 0;
		}
	}

	public static String getAppVersionName(Context p_context) {
		try {
			return p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException p_e) {
			CustomLogHandler.printErrorlog(p_e);
			return "";
		}
	}

	public static String getDelimeterSeparatedStringFromArrayList(ArrayList<String> p_values, String p_delimiter) {
		// Example: [a, b, c] with a comma gives a,b,c. An empty list gives an empty string.
		return TextUtils.join(p_delimiter, p_values);
	}

	public static String getDigitFromDelimeterSeparatedString(String p_value, String p_delimiter) {
		if (p_value == null) {
			return "";
		}
		// Pattern.quote makes the delimiter literal, so | or . act as plain text. Example: 12|Ward
		// 4 with | gives 12. A string without the delimiter comes back whole but trimmed.
		return p_value.trim().split(Pattern.quote(p_delimiter))[0];
	}

	public static JanBhagidariDetailVo getJanBhagidariVoFromJson(String p_json, Context p_context) throws CustomException {
		try {
			// Gson returns null for empty input. Only malformed JSON becomes a CustomException.
			return new Gson().fromJson(p_json, JanBhagidariDetailVo.class);
		} catch (JsonSyntaxException p_e) {
			throw new CustomException("error in getJanBhagidariVoFromJson() function ", ExceptionConstants.CUSTOM_ERROR_CODE, p_e);
		}
	}

	public static String getJsonFromJanBhagidariStatusVo(JanBhagidariVo p_janBhagidariVo) {
		return new Gson().toJson(p_janBhagidariVo);
	}

	public static void logNameValuePairs(List<NameValuePair> p_nameValuePairs) {
		if (p_nameValuePairs == null) {
			return;
		}
		for (NameValuePair m_nameValuePair : p_nameValuePairs) {
			// Printed through printDebuglog, so the pairs appear only in debug builds.
			CustomLogHandler.printDebuglog(TAG, m_nameValuePair.getName() + " = " + m_nameValuePair.getValue());
		}
	}

	public static String replaceNullWithBlank(String p_value) {
		return p_value == null ? "" : p_value;
	}
}
