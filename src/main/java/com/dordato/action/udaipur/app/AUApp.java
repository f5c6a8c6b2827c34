/*
 * Runs once when the process starts. It sets up app-wide constants, runs the database check, then
 * configures the shared image loader with a disk cache and debug logging before any image can
 * load.
 */
package com.dordato.action.udaipur.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordato.action.udaipur.activity.SplashActivity;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.log.CustomLogHandler;

public class AUApp extends Application {

    private static final String TAG = AUApp.class.getSimpleName();

    /**
     * Kept after onCreate. Its disk cache limit is 50 * 1000 * 1000 = 50,000,000 bytes.
     */
    private ImageLoaderConfiguration mImageLoaderConfiguration = null;

    @Override
    public void onCreate() {
        super.onCreate();

        CustomLogHandler.printDebuglog(TAG, "====OnCreate App===");

        SplashActivity.initApplicationConstants(getApplicationContext());
        Common.checkDB(getApplicationContext());

        //--------------Image Loader ----------------------
        mImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .diskCacheSize(50 * 1000 * 1000).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(mImageLoaderConfiguration);

    }



    @Override
    public void onTerminate() {
        super.onTerminate();
        CustomLogHandler.printDebuglog(TAG, "====OnTerminate App===");
    }
}
