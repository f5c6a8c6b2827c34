/*
 * Chooses a media directory by file type, creates it if needed and claims a fresh file name
 * through atomic creation. It also reads image bounds to pick a downsampling factor before
 * decoding. Small helpers delete files and extract extensions and names from paths and URLs.
 */
package com.dordato.action.udaipur.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.exception.ExceptionConstants;
import com.dordato.action.udaipur.log.CustomLogHandler;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Media files of the app: new uniquely named files in the media directories, scaled decoding,
 * deletion and name helpers.
 */
public class FileIO {

	private static final String TAG = FileIO.class.getSimpleName();

	/**
	 * Upper limit in pixels for each side of a decoded bitmap.
	 */
	private static final int MAX_IMAGE_SIZE = 1024;

	/**
	 * Creates an empty file named after the current time directly in the directory of the type.
	 */
	public static synchronized File getFile(String p_extension, int p_fileType) {
		String m_directoryPath;
		if (p_fileType == Constants.FILE_TYPE_VIDEO) {
			m_directoryPath = Constants.VIDEOS_DIRECTORY_PATH;
		} else if (p_fileType == Constants.FILE_TYPE_AUDIO) {
			m_directoryPath = Constants.AUDIOS_DIRECTORY_PATH;
		} else {
			m_directoryPath = Constants.IMAGES_DIRECTORY_PATH;
		}
		File m_directory = new File(m_directoryPath);
		// The mkdirs result is not checked. It returns false for a directory that already exists,
		// which is the normal case.
		m_directory.mkdirs();

		String m_timeStamp = Constants.DATE_FORMAT_DD_MM_YYYY_HH_MM_SS.format(new Date());
		int m_index = 0;
		File m_file = new File(m_directory, m_timeStamp + "_" + m_index + p_extension);
		try {
			// createNewFile is atomic and returns false when the name is taken, so the suffix
			// climbs until a free name is claimed. Two calls with the same timestamp get _0 and
			// then _1. The method is synchronized, so calls within this process pick names one at
			// a time.
			while (!m_file.createNewFile()) {
				m_index++;
				m_file = new File(m_directory, m_timeStamp + "_" + m_index + p_extension);
			}
		} catch (IOException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		CustomLogHandler.printDebuglog(TAG, "==New file==" + m_file.getAbsolutePath());
		return m_file;
	}

	public static String getExtentionOfFile(String p_path) {
		int m_dotIndex = p_path.lastIndexOf('.');
		// A dot before the last separator belongs to a directory name. /a.b/c has no extension and
		// gets Constants.FILE_EXTENTION, while /a/b.jpg gives .jpg, dot included.
		if (m_dotIndex < 0 || m_dotIndex < p_path.lastIndexOf(File.separatorChar)) {
			return Constants.FILE_EXTENTION;
		}
		return p_path.substring(m_dotIndex);
	}

	/**
	 * Decodes the image scaled down by a power of two so that neither side exceeds MAX_IMAGE_SIZE.
	 */
	public static Bitmap decodeFile(File p_file) throws CustomException {
		BitmapFactory.Options m_options = new BitmapFactory.Options();
		// This pass reads only the dimensions and allocates no pixels.
		m_options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(p_file.getAbsolutePath(), m_options);

		int m_sampleSize = 1;
		// Example: a 3000x2000 image tries 1 (3000), then 2 (1500), then 4 (750x500), which fits.
		while (m_options.outWidth / m_sampleSize > MAX_IMAGE_SIZE || m_options.outHeight / m_sampleSize > MAX_IMAGE_SIZE) {
			m_sampleSize *= 2;
		}

		// Fresh options turn inJustDecodeBounds off for the real decode.
		m_options = new BitmapFactory.Options();
		m_options.inSampleSize = m_sampleSize;
		Bitmap m_bitmap = BitmapFactory.decodeFile(p_file.getAbsolutePath(), m_options);
		// An unreadable or non-image file yields null here and becomes a CustomException.
		if (m_bitmap == null) {
			throw new CustomException("Unable to decode image " + p_file.getAbsolutePath(), ExceptionConstants.SYSTEM_ERROR_CODE);
		}
		return m_bitmap;
	}

	public static boolean deleteFile(String p_path) {
		if (p_path == null) {
			return false;
		}
		File m_file = new File(p_path);
		// Gives false for a missing file as well as for a delete that fails.
		return m_file.exists() && m_file.delete();
	}

	public static String getFileName(String p_url) {
		// A URL whose path ends in /img/a.jpg gives a.jpg. A URL with no path gives an empty
		// string.
		String m_fileName = Uri.parse(p_url).getLastPathSegment();
		return m_fileName == null ? "" : m_fileName;
	}
}
