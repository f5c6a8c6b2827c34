package com.dordato.action.udaipur.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.util.AppSetting;

import java.io.File;
import java.io.IOException;

/**
 * Launcher: sets up the runtime constants (from AUApp) and, after the splash time, routes by the
 * registration state held in the shared preferences.
 */
public class SplashActivity extends Activity {

	private static final String TAG = SplashActivity.class.getSimpleName();

	private Handler m_handler = null;

	private final Runnable m_routeRunnable = new Runnable() {

		@Override
		public void run() {
			startNextActivity();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		m_handler = new Handler(Looper.getMainLooper());
		m_handler.postDelayed(m_routeRunnable, Constants.SPLASH_SCREEN_VISIBLE_TIME);
	}

	/**
	 * Verified → home; number entered but not verified → code screen; otherwise → number screen.
	 */
	private void startNextActivity() {
		Class<?> m_nextActivity;
		String m_mobileNo = AppSetting.getStringSharedPref(this, "MobileNo", "");
		if (AppSetting.getBooleanSharedPref(this, "IsVerified", false)) {
			m_nextActivity = HomeActivity.class;
		} else if (m_mobileNo != null && m_mobileNo.length() > 0) {
			m_nextActivity = UserVerificationCodeActivity.class;
		} else {
			m_nextActivity = MobileNumberActivity.class;
		}
		CustomLogHandler.printDebuglog(TAG, "=====Start====" + m_nextActivity.getSimpleName());
		startActivity(new Intent(this, m_nextActivity));
		finish();
	}

	@Override
	protected void onDestroy() {
		m_handler.removeCallbacks(m_routeRunnable);
		super.onDestroy();
	}

	/**
	 * Fills the storage directories of Constants (created). Called from AUApp before the database
	 * is opened.
	 */
	public static void initApplicationConstants(Context p_context) {
		File m_root = p_context.getExternalFilesDir(null);
		if (m_root == null) {
			m_root = p_context.getFilesDir();
		}
		Constants.DATABASE_DIRECTORY_PATH = createDirectory(m_root, Constants.DATABASE_DIRECTORY_NAME);
		Constants.IMAGES_DIRECTORY_PATH = createDirectory(m_root, Constants.IMAGES_DIRECTORY_NAME);
		Constants.VIDEOS_DIRECTORY_PATH = createDirectory(m_root, Constants.VIDEOS_DIRECTORY_NAME);
		Constants.AUDIOS_DIRECTORY_PATH = createDirectory(m_root, Constants.AUDIOS_DIRECTORY_NAME);
	}

	/** Creates root/name if missing and returns its canonical path. */
	private static String createDirectory(File p_root, String p_name) {
		File m_directory = new File(p_root.getAbsolutePath() + File.separator + p_name);
		if (!m_directory.exists() && !m_directory.mkdirs()) {
			CustomLogHandler.printDebuglog(TAG, "=====Unable to create====" + m_directory);
		}
		try {
			return m_directory.getCanonicalPath();
		} catch (IOException p_e) {
			CustomLogHandler.printErrorlog(p_e);
			return m_directory.getAbsolutePath();
		}
	}
}
