package com.dordato.action.udaipur.common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.log.CustomLogHandler;

/**
 * Resolves the file system path behind an image uri returned by the gallery picker.
 */
public class PhysicalPath {

	public static String getPhysicalPathFromURI(Uri p_uri, Context p_context) throws CustomException {
		if ("file".equalsIgnoreCase(p_uri.getScheme())) {
			return p_uri.getPath();
		}
		String m_path = null;
		Cursor m_cursor = null;
		try {
			m_cursor = p_context.getContentResolver().query(p_uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (m_cursor != null && m_cursor.moveToFirst()) {
				m_path = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in getPhysicalPathFromURI() function ", ExceptionConstants.SYSTEM_ERROR_CODE, p_e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		if (m_path == null) {
			throw new CustomException("No file path for " + p_uri, ExceptionConstants.SYSTEM_ERROR_CODE);
		}
		return m_path;
	}
}
