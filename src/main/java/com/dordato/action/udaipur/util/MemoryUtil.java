/*
 * Reads free bytes with StatFs and formats them by repeated division by 1024.
 */
package com.dordato.action.udaipur.util;

import android.os.Environment;
import android.os.StatFs;

import com.dordato.action.udaipur.log.CustomLogHandler;

import java.io.File;
import java.util.Locale;

/**
 * Free space of the internal data partition and of external storage, as readable text ("12.3 MB").
 */
public class MemoryUtil {

	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

	public static String getAvailableInternalMemorySize() {
		return formatSize(getAvailableBytes(Environment.getDataDirectory()));
	}

	public static String getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// External storage that is not mounted reports 0.0 B.
			return formatSize(0);
		}
		return formatSize(getAvailableBytes(Environment.getExternalStorageDirectory()));
	}

	@SuppressWarnings("deprecation")
	private static long getAvailableBytes(File p_path) {
		try {
			StatFs m_stat = new StatFs(p_path.getPath());
			// The cast comes before the multiplication: 2,000,000 blocks of 4096 bytes is about
			// 8.2 billion, past the int range.
			return (long) m_stat.getAvailableBlocks() * m_stat.getBlockSize();
		} catch (IllegalArgumentException p_e) {
			// A path StatFs cannot read counts as 0 bytes.
			CustomLogHandler.printErrorlog(p_e);
			return 0;
		}
	}

	private static String formatSize(long p_bytes) {
		double m_size = p_bytes;
		int m_unit = 0;
		// Example: 1536 bytes becomes 1.5 KB. The unit index stops at TB, so anything larger stays
		// expressed in TB.
		while (m_size >= 1024 && m_unit < UNITS.length - 1) {
			m_size /= 1024;
			m_unit++;
		}
		return String.format(Locale.ENGLISH, "%.1f %s", m_size, UNITS[m_unit]);
	}
}
