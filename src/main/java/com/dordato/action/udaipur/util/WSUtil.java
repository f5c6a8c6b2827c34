/*
 * Builds the upload request for a Jan Bhagidari entry from an UploadVo. It splits the GPS text
 * into latitude and longitude and maps the gender label, compared against string resources, to
 * "M", "F", "T" or "G", or to an empty code when none match. It fills
 * WSConstants.UPLOAD_JAN_BHAGIDARI_URL with these values, then splits the result at each '?',
 * logging and returning element 0 as the URL and element 1 as the post data.
 */
package com.dordato.action.udaipur.util;

import android.content.Context;

import com.dordato.action.udaipur.common.WSConstants;
import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.UploadVo;

import java.util.Locale;

public class WSUtil {

	public static final String TAG = WSUtil.class.getSimpleName();

	public static String[] getJanBhagidariWebServiceUrl(
			UploadVo p_uploadVo, Context p_context) {

		String m_latitude = "",
		m_longitude = "";

		if (p_uploadVo.getGPSLocation() != null 
				&& p_uploadVo.getGPSLocation().trim().length() > 0) {

			// Expects "lat,long" text, so "24.58,73.71" gives latitude "24.58" and longitude
			// "73.71", neither trimmed; a null or blank location leaves both empty.
			String[] m_gpsLocation = p_uploadVo.getGPSLocation().split(",");
			m_latitude = m_gpsLocation[0];
			m_longitude = m_gpsLocation[1];
		}

		String mGender = "";
		if (p_uploadVo.getGender().equalsIgnoreCase(p_context.getString(R.string.lbl_male))) {
			mGender = "M";
		} else if (p_uploadVo.getGender().equalsIgnoreCase(p_context.getString(R.string.lbl_female))) {
			mGender = "F";
		} else if (p_uploadVo.getGender().equalsIgnoreCase(p_context.getString(R.string.lbl_trangender))) {
			mGender = "T";
		} else if (p_uploadVo.getGender().equalsIgnoreCase(p_context.getString(R.string.lbl_group))) {
			mGender = "G";
		}

		String[] m_uploadUrls = String.format(
				Locale.ENGLISH,
				WSConstants.UPLOAD_JAN_BHAGIDARI_URL,
				p_uploadVo.getFirstName(),
				p_uploadVo.getMembers(),
				mGender,
				p_uploadVo.getComplainLocationAddress(),
				m_latitude,
				m_longitude).split("[?]");

		CustomLogHandler.printDebuglog(TAG, "====Data Upload Url===" + m_uploadUrls[0]);
		CustomLogHandler.printDebuglog(TAG, "====Post Data===" + m_uploadUrls[1]);

		return m_uploadUrls;
	}

}
