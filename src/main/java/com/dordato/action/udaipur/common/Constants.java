/*
 * Central store of app-wide values: SharedPreferences and intent extra keys, request and result
 * codes, dialog actions, photo slot numbers, approval codes, date patterns with shared formatters,
 * and storage folder names. Most members are compile-time constants. The SharedPreferences
 * handles, screen size, message strings and directory paths are mutable statics. They start as
 * null or 0 and hold whatever was last assigned, for every class that reads them.
 */
package com.dordato.action.udaipur.common;

import android.content.SharedPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    public static final boolean DEBUG = false;

    /**
     * 300 * 1000 = 300,000 ms, which is five minutes.
     */
    public static final int VOLLEY_TIME_OUT = 300 * 1000;//milliseconds
    public static final int SPLASH_SCREEN_VISIBLE_TIME = 10000;

    /**
     * Small numbers repeat across groups: START_COMPLAIN_ACTIVITY, FROM_INFO_ACTIVITY and
     * START_JANBHAGIDARI_ACTIVITY are all 1. A value therefore only has meaning when compared
     * within its own group.
     */
    public static final int START_COMPLAIN_ACTIVITY=1;
    public static final int START_CAMERA_CAPTURE_ACTIVITY=2;

    public static final String USER_NAME= "UserName";
    public static final String UPLOAD_UPLOAD_ID = "UploadId";

    public static final int CONFIRM_MOBILE_NUMBER=200;
    public static final int DELETE_CONTACT=300;

    /**
     * Keys for values stored in SharedPreferences; renaming a key loses access to anything already
     * saved under the old key.
     */
    public static final String SP_IS_VERIFIED="IsVerified";
    public static final String SP_MOBILE_NO="MobileNo";
    public static final String SP_VERIFICATION_CODE="VerificationCode";
    public static final String SP_FIRST_NAME="FirstName";
    public static final String SP_MIDDLE_NAME="MiddleName";
    public static final String SP_LAST_NAME="LastName";
    public static final String SP_GCM_DEVICE_ID="GCM_DEVICE_ID";
    public static final String SP_DEVICE_ID_SENT_TO_SERVER="SentToServer";
    public static final String SP_APP_VERSION="APP_VERSION";
    public static final String SP_LAST_DATA_DOWNLOADED_DATE="LastDataDownloadDate";
    public static final String IMAGE_TITLE="IMAGE_TITLE";


    //Dialog Action for showing different Dialogs
    public static final int ACTION_NO_ACTION =1;
    public static final int ACTION_NO_SIGN_UP = 2;
    public static final int ACTION_CLOSE_ACTIVITY = 27;

    public static final int SHOW_GPS_DISABLED_DIALOG=1;
    public static final int SHOW_EXIT_APP_DIALOG=2;

    public static final int SET_RESULT_FOR_JAN_BHAGIDARI_ACTIVITY = 28;
    public static final int SET_RESULT_FOR_STAY_FIT_ACTIVITY=30;
    public static final int SET_RESULT_FOR_EVENT_ACTIVITY=31;

    // Date Constants
    public static final int DATE_CURRENT_PAST = 1;
    public static final int DATE_CURRENT_FUTURE = 2;
    public static final int DATE_PAST = 3;
    public static final int DATE_FUTURE = 4;
    public static final int DATE_CURRENT = 5;
    public static final int DATE_ALL = 6;


    public static final int EVENT_TYPE_STAY_FIT =1;
    public static final int EVENT_TYPE_JAN_BHAGIDARI =2;
    public static final int EVENT_TYPE_ORGANISED_BY_DIST_ADMIN =3;


    public static final int FROM_INFO_ACTIVITY=1;

    public static final int START_HELP_ACTIVITY=16;
    public static final int START_INFO_ACTIVITY=24;

    /**
     * FROM_VIEW_BHAGIDARI and FROM_HOME_ACTIVITY share the value 2, so a check against one also
     * matches the other.
     */
    public static final int FROM_VIEW_BHAGIDARI=2;
    public static final int FROM_VIEW_BHAGIDARI_LIST_WITH_STATUS=3;
    public static final int FROM_VIEW_COMPLETED_BHAGIDARI_STATUS=4;
    public static final int START_JAN_BHAGIDARI_STATUS_ACTIVITY=29;
    public static final int FROM_ADD_NEW_BHAGIDARI=1;
    public static final int FROM_HOME_ACTIVITY=2;
    public static final String FROM_WHERE= "FromWhere";
    public static final String IS_EDIT="IsEdit";
    public static final String JAN_BHAGIDARI_DETAIL="JanBhagidariDetail";
    public static final String STAY_FIT_DETAIL="StayFitDetail";
    public static final String FULL_IMAGE_PATH="FullImagePath";

    public static final int START_JANBHAGIDARI_ACTIVITY=1;
    public static final int START_GALLERY_FOR_IMAGE_ACTIVITY=26;
    public static final int CONFIRM_DELETE=10;
    public static final int FIRST_PHOTO=1;
    public static final int SECOND_PHOTO=2;
    /**
     * During-work photos take slots 1-4, after-work photos 5-8 and the group photo 9, so these
     * nine slots are distinct. FIRST_PHOTO and SECOND_PHOTO reuse 1 and 2.
     */
    public static final int DURING_WORK_PHOTO_1=1;
    public static final int DURING_WORK_PHOTO_2=2;
    public static final int DURING_WORK_PHOTO_3=3;
    public static final int DURING_WORK_PHOTO_4=4;



    /**
     * BEFORE_PHOTO sits outside the 1-9 range of the other work photo slots and equals
     * START_GALLERY_FOR_IMAGE_ACTIVITY.
     */
    public static final int BEFORE_PHOTO=26;
    public static final int AFTER_WORK_PHOTO_1=5;
    public static final int AFTER_WORK_PHOTO_2=6;
    public static final int AFTER_WORK_PHOTO_3=7;
    public static final int AFTER_WORK_PHOTO_4=8;
    public static final int GROUP_PHOTO_OF_PEOPLE=9;


    public static final int ITEMS_REQUIRED_FROM_GOVERNMENT_ID=2;

    /**
     * Single-letter approval codes. The list adapter compares them ignoring case and shows
     * Approved, Pending or Rejected.
     */
    public static final String STATUS_APPROVED="Y";
    public static final String STATUS_PENDING="U";
    public static final String STATUS_REJECTED="N";

    /**
     * URI prefix Android uses to address files bundled in the app's assets folder.
     */
    public static final String ASSET_PATH = "file:///android_asset/";

    /**
     * Shared by the whole app and null until assigned, so a read before then throws
     * NullPointerException.
     */
    public static SharedPreferences m_sharedPreference=null;
    public static SharedPreferences.Editor m_sharedPrefEditor = null;
    /**
     * Zero until assigned, so any size worked out from them before then comes out as 0.
     */
    public static int m_screenWidth = 0;
    public static int m_screenHeight = 0;


    /**
     * In these patterns hh is the 12-hour hour (01-12), HH the 24-hour hour (00-23), a the AM/PM
     * marker and SSS milliseconds. The HH:mm pattern shows half past two in the afternoon as
     * 14:30.
     */
    public static final String DD_MM_YYYY_HH_MM_AM_PM = "dd-MM-yyyy hh:mm a";
    public static final String DD_MM_YYYY = "dd-MM-yyyy";
    public static final String HH_MM_AM_PM = "hh:mm aa";
    public static final String HH_MM_25 = "HH:mm";
    public static final String CURRENT_DATE_YYYY_MM_DD_HH_MM_SS_SSS_12="yyyy-MM-dd hh:mm:ss.SSS a";
    public static final String CURRENT_DATE_YYYY_MM_DD_HH_MM_SS_SSS_24="yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Separates every field with underscores, so the formatted text has no spaces, colons or
     * hyphens and can serve as a file name.
     */
    public static final String DD_MM_YYYY_HH_MM_SS = "dd_MM_yyyy_hh_mm_ss";
    public static final String SPACE_SEPARATOR=" ";
    public static final String COMMA_SEPARATOR=",";

    /**
     * Fixed to Locale.ENGLISH, so AM/PM markers and digits come out in English whatever the device
     * locale. SimpleDateFormat keeps mutable state, so one shared instance must not be used by two
     * threads at once.
     */
    public static final SimpleDateFormat TIME_FORMAT_HH_MM_AM_PM = new SimpleDateFormat(HH_MM_AM_PM, Locale.ENGLISH);
    public static final SimpleDateFormat TIME_FORMAT_HH_MM_24 = new SimpleDateFormat(HH_MM_25, Locale.ENGLISH);
    /**
     * Unlike the constants above, these are non-final and null until assigned.
     */
    public static String UNABLE_TO_CONNECT_SERVER;
    public static String NO_INTERNET_CONNECTION;
    public static String ERROR_IN_AUDIO_PLAYING;
    public static String INVALID_AUDIO_FILE;
    public static String GPS_DISABLE_MSG;
    public static String DIALOG_NO_BUTTON;
    public static String DIALOG_YES_BUTTON;
    public static String CONNECTION_TIMEOUT;
    public static String ACTIVITY_NOT_FOUND_MSG;
    public static String SERVER_ERROR;


    //Google Play Constant
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


    /**
     * The full paths stay null until assigned; the matching *_NAME fields give the fixed subfolder
     * names.
     */
    public static String DATABASE_DIRECTORY_PATH = null;
    public static String IMAGES_DIRECTORY_PATH = null;
    public static String IMAGES_DIRECTORY_NAME = "Images";
    public static String VIDEOS_DIRECTORY_PATH = null;
    public static String VIDEOS_DIRECTORY_NAME = "Videos";
    public static String AUDIOS_DIRECTORY_PATH = null;
    public static String AUDIOS_DIRECTORY_NAME = "Audios";
    public static File APP_STORAGE_DIRECTORY = null;

    public static final String DATABASE_DIRECTORY_NAME = "Databse";
    public static final String FILE_EXTENTION = ".png";


    /**
     * File type codes 1, 2 and 3, distinct from one another.
     */
    public static final int FILE_TYPE_IMAGE=1;
    public static final int FILE_TYPE_VIDEO=2;
    public static final int FILE_TYPE_AUDIO=3;

    public static final SimpleDateFormat DATE_FORMAT_DD_MM_YYYY_HH_MM_SS =
            new SimpleDateFormat(DD_MM_YYYY_HH_MM_SS, Locale.ENGLISH);

    public static final SimpleDateFormat DATE_FORMAT_DD_MM_YYYY = new SimpleDateFormat(DD_MM_YYYY, Locale.ENGLISH);

    public static final SimpleDateFormat DATE_FORMAT_DD_MM_YYYY_HH_MM_AM_PM = new SimpleDateFormat(DD_MM_YYYY_HH_MM_AM_PM, Locale.ENGLISH);

}
