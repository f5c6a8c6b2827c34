/*
 * Holds the request type codes, endpoint addresses and field names used to talk to the server.
 * Every URL appends a path to BASE_URL, which is read from the ws.base.url system property once,
 * when the class initialises, so setting the property later changes nothing. Because these values
 * are not compile-time constants, they are not inlined into callers. URLs containing %s are
 * String.format templates whose arguments fill the placeholders in order, and the others are
 * complete as they stand.
 */
package com.dordato.action.udaipur.common;

/**
 * This class holds are types of constants used in communication
 * 
 * 
 */
public class WSConstants
{
    /** Server base, from the system property ws.base.url. */
    public static final String BASE_URL = System.getProperty("ws.base.url", "https://app.civic-portal.example");

    /**
     * Request type codes 1 to 11 must stay distinct. Two equal codes would make two request types
     * indistinguishable wherever the type is compared.
     */
    public static final int WS_TYPE_INSERT_MOBILE_NUMBER         = 1;
    public static final int WS_TYPE_RESEND_SMS                   = 2;
    public static final int WS_TYPE_DOWNLOAD_DATA                = 3;
    public static final int WS_TYPE_UPLOAD_COMPLAIN_DATA         = 4;
    public static final int WS_TYPE_UPLOAD_JAN_BHAGIDARI_DATA    = 5;
    public static final int WS_TYPE_DOWNLOAD_JAN_BHAGIDARI_DATA  = 6;
    public static final int WS_TYPE_UPLOAD_JAN_BHAGIDARI_STATUS_DATA = 7;
    public static final int WS_TYPE_UPLOAD_STAY_FIT_DATA         = 8;
    public static final int WS_TYPE_DOWNLOAD_STAY_FIT_DATA       = 9;
    public static final int WS_TYPE_DOWNLOAD_GALLERY_DATA        = 10;
    /**
     * Continues the numbering as type 11, even without the WS_TYPE_ prefix.
     */
    public static final int DOWNLOAD_EVENT_DATA                  = 11;
    /**
     * Takes the page, then the row count: String.format(DOWNLOAD_EVENT_DATA_URL, 2, 10) gives
     * BASE_URL + "/WebService2.asmx/GetProcEvent?currentpage=2&noofdisplayrow=10".
     */
    public static final String DOWNLOAD_EVENT_DATA_URL	         = BASE_URL + "/WebService2.asmx/GetProcEvent?currentpage=%s&noofdisplayrow=%s";

    public static final String RESEND_SMS                        = BASE_URL + "/webservice2.asmx/ResendSMS";
    /**
     * Takes the complaint id, then the image name. String.format inserts them without URL
     * encoding, so values containing spaces or & must be encoded before formatting.
     */
    public static final String INSERT_MEDIA                      = BASE_URL + "/webservice2.asmx/InsertMedia?ComplainID=%s&ImageName=%s";
    public static final String INSERT_MOBILE_NUMBER              = BASE_URL + "/webservice2.asmx/InsertMobileNumber";
    public static final String DOWNLOAD_DATA_URL                 = BASE_URL + "/webservice2.asmx/GetDownload";
    public static final String UPLOAD_COMPLAIN_URL               = BASE_URL + "/webservice2.asmx/UploadData";
    /**
     * Kept as the string "1" rather than an int, so comparisons against it use string equality.
     */
    public static final String SUCCESS                           = "1";
    /**
     * Three placeholders, in this order: mobile number, page and row count.
     */
    public static final String DOWNLOAD_JAN_BHAGIDARI_DATA_URL   = BASE_URL + "/webservice2.asmx/DownloadJanBhagidari?MobileNumber=%s&currentpage=%s&noofdisplayrow=%s";
    public static final String DOWNLOAD_STAY_FIT_DATA_URL        = BASE_URL + "/WebService2.asmx/DownloadStayFit?currentpage=%s&noofdisplayrow=%s";
    public static final String UPLOAD_JAN_BHAGIDARI_URL          = BASE_URL + "/webservice2.asmx/InsertJanBhagidari";
    public static final String UPLOAD_JAN_BHAGIDARI_STATUS_URL   = BASE_URL + "/webservice2.asmx/UpdateJanBhagidariStatus";
    public static final String UPLOAD_STAY_FIT_URL               = BASE_URL + "/WebService2.asmx/InsertStayFit";
    public static final String DOWNLOAD_GALLERY_URL             = BASE_URL + "/WebService2.asmx/DownloadGallary?currentpage=%s&noofdisplayrow=%s";
    /**
     * This and the page addresses below it without %s need no formatting.
     */
    public static final String STARTUP_URL              		= BASE_URL + "/startuptab.aspx";
    /**
     * Its query parameters are spelled currentPage and noOfDisplayRow here and are sent exactly as
     * written.
     */
    public static final String DOWNLOAD_SWACHHTA_BOOK_URL              		= BASE_URL + "/WebService2.asmx/Downloadswachhtabook?currentPage=%s&noOfDisplayRow=%s";
    public static final String SEND_DEVICE_ID_URL              	= BASE_URL + "/WebService2.asmx/RegisterDevice";
    /**
     * The single placeholder takes the mobile number.
     */
    public static final String SABJI_MARKET_URL              	= BASE_URL + "/ShopVegetable.aspx?MobileNo=%s";
    public static final String THR_URL              			= BASE_URL + "/MBCSRList.aspx";
    public static final String CITY_PROJECTS_URL              	= BASE_URL + "/AppCityProjects.aspx";
    public static final String SMART_CITY_URL              		= BASE_URL + "/SmartCity.aspx";
    public static final String HELP_URL              			= BASE_URL + "/Help.aspx";
    /**
     * The single placeholder fills the MobileNumnbers parameter, spelled exactly as it appears
     * here, with one string.
     */
    public static final String TELL_A_FRIEND              		= BASE_URL + "/webservice2.asmx/SendAdvertisment?MobileNumnbers=%s";
    public static final int MEDIA_RETRY_COUNT = 3;

    /**
     * Field names for record data. Each value is the exact name used, including case, so renaming
     * a constant is harmless but editing its text changes the field name.
     */
    public static final String NAME                              = "Name";
    public static final String ADDRESS_OF_WORK                   = "AddressOfWork";
    public static final String MOBILE_NUMBER                     = "MobileNumber";
    public static final String REASON                            = "Reason";
    public static final String GPS_LOCATION                      = "GpsLocation";
    public static final String STATUS                            = "Status";
    public static final String BEFORE_PHOTOPATH                  = "BeforePhotoPath";
    public static final String PLANNED_DATE_OF_WORK_EXECUTION    = "PlannedDateOfWorkExecution";
    public static final String PLANNED_TIME_OF_WORK_EXECUTION    = "PlannedTimeOfWorkExecution";
    public static final String ACTUAL_DATE_OF_WORK_EXECUTED      = "ActualDateOfWorkExecuted";
    public static final String ACTUAL_TIME_OF_WORK_EXECUTED      = "ActualTimeOfWorkExecuted";
    public static final String AFTER_WORK_PHOTO_1                = "AfterWorkPhotoPath1";
    public static final String AFTER_WORK_PHOTO_2                = "AfterWorkPhotoPath2";
    public static final String AFTER_WORK_PHOTO_3                = "AfterWorkPhotoPath3";
    public static final String AFTER_WORK_PHOTO_4                = "AfterWorkPhotoPath4";
    public static final String DURING_WORK_PHOTO_1               = "DuringWorkPhotoPath1";
    public static final String DURING_WORK_PHOTO_2               = "DuringWorkPhotoPath2";
    public static final String DURING_WORK_PHOTO_3               = "DuringWorkPhotoPath3";
    public static final String DURING_WORK_PHOTO_4               = "DuringWorkPhotoPath4";
    public static final String EMAIL                             = "Email";
    public static final String GENDER                             = "Gender";
    public static final String YOUR_STORY                        = "YourStory";
    public static final String JAN_BHAGIDARI_DETAILS             = "JanBhagidariDetails";
    public static final String JAN_BHAGIDARI_SERVER_ID           = "JanBhagidariServerId";
    public static final String JAN_BHAGIDARI_STATUS              = "JanBhagidariStatus";
    public static final String APPROVAL_STATUS                   = "ApprovalStatus";
    public static final String GROUP_NAME                        = "GroupName";
    public static final String GROUP_MEMBER_MALE                 = "GroupMemberMale";
    public static final String GROUP_MEMBER_FEMALE               = "GroupMemberFemale";
    public static final String GROUP_PHOTO_OF_PEOPLE             = "GroupPhotoOfPeople";
    public static final String DATE_WHEN_ITEMS_REQUIRED          = "DateWhenItemsRequired";
    public static final String TIME_WHEN_ITEMS_REQUIRED          = "TimeWhenItemsRequired";
    public static final String ITEM_NAME_QUANTITY_DETAILS        = "ItemNameQuantityDetails";
    public static final String ITEMS_REQUIRED_FROM               = "ItemsRequiredFrom";
    public static final String JAN_BHAGIDARI_BY                  = "JanBhagidariBy";
    public static final String DETAILS_OF_WORK                  = "DetailsOfWork";
    public static final String ITEM_NAME                  = "ItemName";
    public static final String ITEM_QUANTITY                  = "ItemQuantity";
}
