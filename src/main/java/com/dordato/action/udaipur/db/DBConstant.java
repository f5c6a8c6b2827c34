/*
 * Describes a local SQLite database entirely as string and integer constants: the file name and
 * schema version, table and column names, DROP and CREATE statements for seven tables, INSERT
 * statements that seed fixed lookup rows, and numeric codes for report types and statuses. No SQL
 * runs here; the statements only take effect when a caller executes them. A safe rebuild order is
 * drop, then create, then seed. The CREATE statements use IF NOT EXISTS and would leave an old
 * table in place. The seeds give explicit primary keys and fail if their rows already exist.
 */
package com.dordato.action.udaipur.db;

/**
 * Every member except DATABASE_DIR is a static final primitive or String built from constant
 * expressions, so the Java compiler copies these values into each class that reads them; after
 * changing one, every reader must be recompiled to see it.
 */
public class DBConstant {
    /**
     * Plain int schema version. Nothing in this class reads it, so it only matters to code that
     * compares it with the version stored in an existing database.
     */
    public static final int DATABASE_VERSION = 6;
    /**
     * The only non-final field and the only one that can change at run time. It starts as null,
     * and Java string concatenation turns null into the text "null", so a path built from it
     * before it is assigned points nowhere useful.
     */
    public static String DATABASE_DIR = null;
    /**
     * Holds a bare file name with no directory part.
     */
    public static final String DATABASE_NAME = "ActionUdaipur.sqlite";

    /*********************************************Status******************************************/
    public static final int YES = 1;
    /**
     * Integer flags 1 and 0 rather than booleans, matching SQLite, which stores truth values as
     * integers.
     */
    public static final int NO = 0;
    /*********************************************Status******************************************/

    /*********************************************Report******************************************/
    public static final String TBL_REPORTS = "Reports";
    /**
     * ReportId is declared AUTOINCREMENT, but every seed row below supplies its id explicitly,
     * which keeps the stored ids equal to the REPORT_TYPE codes.
     */
    public static final String TBL_REPORTS_ID = "ReportId";
    public static final String TBL_REPORTS_NAME = "ReportName";
    /**
     * The column text is the generic word Status; it holds TBL_REPORTS_STATUS_ACTIVE or
     * TBL_REPORTS_STATUS_INACTIVE.
     */
    public static final String TBL_REPORTS_STATUS = "Status";

    /**
     * Codes run 1 to 13 with no gaps, and each equals the ReportId seeded for the same name. For
     * example, REPORT_TYPE_SMART_CITY is 11, and the row inserted by INSERT_INTO_REPORTS10 has id
     * 11 and name Smart City. A new type needs a new code here, a new name and a new seed row.
     */
    public static final int REPORT_TYPE_CIVIC_COMPLAIN = 1;
    public static final int REPORT_TYPE_JAN_BHAGIDARI = 2;
    public static final int REPORT_TYPE_JAN_BHAGIDARI_LIST_STATUS = 3;
    public static final int REPORT_TYPE_STAY_FIT = 4;
    public static final int REPORT_TYPE_SABJI_MARKET = 5;
    public static final int REPORT_TYPE_GALLERY = 6;
    public static final int REPORT_TYPE_SWACHTA_BOOK = 7;
    public static final int REPORT_TYPE_CSR = 8;
    public static final int REPORT_TYPE_EVENT = 9;
    public static final int REPORT_TYPE_HELP = 10;
    public static final int REPORT_TYPE_SMART_CITY = 11;
    public static final int REPORT_TYPE_STARTUP = 12;
    public static final int REPORT_TYPE_CITY_PROJECTS = 13;

    /**
     * Each name equals the literal text in the matching INSERT_INTO_REPORTS statement, but those
     * statements type the text again instead of using these constants. Editing a name here leaves
     * the stored row unchanged.
     */
    public static final String REPORT_NAME_CIVIC_COMPLAIN = "Civic Complain";
    public static final String REPORT_NAME_JAN_BHAGIDARI = "Jan Bhagidari";
    public static final String REPORT_NAME_JAN_BHAGIDARI_LIST_STATUS = "View Approval Status";
    public static final String REPORT_NAME_STAY_FIT = "Stay Fit";
    /**
     * The text differs from the constant's identifier. It is the same text seeded for report id 5.
     */
    public static final String REPORT_NAME_SABJI_MARKET = "Go Organic";
    public static final String REPORT_NAME_GALLERY = "Action Udaipur Gallery";
    public static final String REPORT_NAME_SWACHTA_BOOK = "Action Udaipur Book";
    public static final String REPORT_NAME_CSR = "CSR";
    public static final String REPORT_NAME_EVENT = "Events";
    public static final String REPORT_NAME_HELP = "Help";

    public static final String REPORT_NAME_SMART_CITY = "Smart City";
    public static final String REPORT_NAME_STARTUP = "Startup";
    public static final String REPORT_NAME_CITY_PROJECTS = "City Projects";


    /**
     * Every seed row writes TBL_REPORTS_STATUS_ACTIVE, which is concatenated into the SQL as the
     * digit 1. INACTIVE (0) appears in no statement in this class.
     */
    public static final int TBL_REPORTS_STATUS_INACTIVE = 0;
    public static final int TBL_REPORTS_STATUS_ACTIVE = 1;
    /*********************************************Report******************************************/

    /*********************************************Users******************************************/
    public static final String TBL_USERS = "Users";
    /**
     * Users.UserId is an INTEGER key. The Upload table's user column has the same text, UserId,
     * but is declared VARCHAR, so a value copied between them is stored as text on the Upload
     * side.
     */
    public static final String TBL_USERS_USER_ID = "UserId";
    public static final String TBL_USERS_MOBILE_NO = "MobileNo";

    /*********************************************Users******************************************/

    /*******************************************Upload********************************************/
    public static final String TBL_UPLOAD = "Upload";
    /**
     * Names the columns of one wide table. Each row carries a report type and an upload status
     * alongside fields for personal details, complaints, location, photos and spare values, so one
     * table serves every report kind.
     */
    public static final String TBL_UPLOAD_UPLOAD_ID = "UploadId";
    public static final String TBL_UPLOAD_USERID = "UserId";
    public static final String TBL_UPLOAD_REPORT_TYPE = "ReportType";
    public static final String TBL_UPLOAD_MOBILE_NO = "MobileNo";
    /**
     * The codes defined for this column are UPLOAD_STATUS_SAVED (1) and UPLOAD_STATUS_UPLOADED
     * (2). The column has no constraint, so it also accepts any other integer or null.
     */
    public static final String TBL_UPLOAD_UPLOAD_STATUS = "UploadStatus";

    public static final String TBL_UPLOAD_FIRST_NAME = "FirstName";
    public static final String TBL_UPLOAD_MIDDLE_NAME = "MiddleName";
    public static final String TBL_UPLOAD_LAST_NAME = "LastName";
    public static final String TBL_UPLOAD_GENDER = "Gender";

    /**
     * These names are the same strings as the id columns of the ComplainRelatedTo and ComplainType
     * tables. Here they are VARCHAR, so a numeric id written into them is kept as text.
     */
    public static final String TBL_UPLOAD_COMPLAIN_RELATED_TO_ID = "ComplainRelatedToId";
    public static final String TBL_UPLOAD_COMPLAIN_TYPE_ID = "ComplainTypeId";
    public static final String TBL_UPLOAD_COMPLAIN_DETAILS = "ComplainDetails";

    public static final String TBL_UPLOAD_NAGAR_PALIKA_ID = "NagarPalikaId";
    public static final String TBL_UPLOAD_TALUKA_ID = "TalukaId";
    public static final String TBL_UPLOAD_VILLAGE_ID = "VillageId";
    public static final String TBL_UPLOAD_WARD_NO = "WardNo";

    public static final String TBL_UPLOAD_WARD_NAME_SERVER_ID = "WardNameServerId";
    public static final String TBL_UPLOAD_PLACE_NAME = "PlaceName";
    public static final String TBL_UPLOAD_PLACE_NAME_SERVER_ID = "PlaceNameServerId";

    public static final String TBL_UPLOAD_COMPLAIN_LOCATION_ADDRESS = "ComplainLocationAddress";

    /**
     * The duration is split across three separate text columns rather than stored as one number.
     */
    public static final String TBL_UPLOAD_PROBLEM_SINCE_DAYS = "ProblemSinceDays";
    public static final String TBL_UPLOAD_PROBLEM_SINCE_MONTHS = "ProblemSinceMonths";
    public static final String TBL_UPLOAD_PROBLEM_SINCE_YEARS = "ProblemSinceYears";

    public static final String TBL_UPLOAD_GPS_LOCATION = "GPSLocation";

    public static final String TBL_UPLOAD_MEMBERS = "Members";
    public static final String TBL_UPLOAD_CONTACTS = "Contacts";
    public static final String TBL_UPLOAD_FIRST_PHOTO_PATH = "FirstPhotoPath";
    public static final String TBL_UPLOAD_SECOND_PHOTO_PATH = "SecondPhotoPath";

    public static final String TBL_UPLOAD_DATE_TIME = "DateTime";

    /**
     * Ten generic spare columns. No meaning is attached to any of them in this class, so which
     * report uses which field is decided by the code that fills them.
     */
    public static final String TBL_UPLOAD_FIELD1 = "Field1";
    public static final String TBL_UPLOAD_FIELD2 = "Field2";
    public static final String TBL_UPLOAD_FIELD3 = "Field3";
    public static final String TBL_UPLOAD_FIELD4 = "Field4";
    public static final String TBL_UPLOAD_FIELD5 = "Field5";
    public static final String TBL_UPLOAD_FIELD6 = "Field6";
    public static final String TBL_UPLOAD_FIELD7 = "Field7";
    public static final String TBL_UPLOAD_FIELD8 = "Field8";
    public static final String TBL_UPLOAD_FIELD9 = "Field9";
    public static final String TBL_UPLOAD_FIELD10 = "Field10";


    /*******************************************Upload********************************************/


    /*****************************************ComplainRelatedTo****************************************/
    public static final String TBL_COMPLAIN_RELATED_TO = "ComplainRelatedTo";
    /**
     * The table keeps both a local id and a server id; every seed row gives the two the same
     * value.
     */
    public static final String TBL_COMPLAIN_RELATED_TO_ID = "ComplainRelatedToId";
    public static final String TBL_COMPLAIN_RELATED_TO_SERVER_ID = "ComplainRelatedToServerId";
    public static final String TBL_COMPLAIN_RELATED_TO_NAME = "ComplainRelatedToName";

    /**
     * Seeds ids 1 to 11. Names are not unique: ids 6 and 9 both carry Public toilet, so a lookup
     * by name returns two rows and only the id tells them apart.
     */
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO1 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (1,1,'Water')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO2 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (2,2,'Streetlight')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO3 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (3,3,'Drainage')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO4 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (4,4,'Illegal holding')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO5 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (5,5,'Food adulteration')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO6 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (6,6,'Public toilet')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO7 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (7,7,'Dead animal')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO8 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (8,8,'Fallen trees')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO9 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (9,9,'Public toilet')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO10 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (10,10,'Mosquito')";
    public static final String INSERT_INTO_COMPLAIN_RELATED_TO11 = "INSERT INTO " + TBL_COMPLAIN_RELATED_TO + " ("+TBL_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_RELATED_TO_SERVER_ID+","+TBL_COMPLAIN_RELATED_TO_NAME+") VALUES (11,11,'Health problems')";
      /*****************************************ComplainRelatedTo****************************************/

    /*****************************************ComplainType****************************************/
    public static final String TBL_COMPLAIN_TYPE = "ComplainType";
    public static final String TBL_COMPLAIN_TYPE_ID = "ComplainTypeId";
    public static final String TBL_COMPLAIN_TYPE_SERVER_ID = "ComplainTypeServerId";
    /**
     * The identifier says RELATED_TO_ID, but the column text is ComplainRelatedToServerId. Its
     * value matches ComplainRelatedTo's server id, not that table's local id; the seeds only work
     * because the two ids are equal.
     */
    public static final String TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID = "ComplainRelatedToServerId";
    public static final String TBL_COMPLAIN_TYPE_NAME = "ComplainTypeName";

    /**
     * The third value links each type to a parent category's server id. Rows 1 to 4 point to 1
     * (Water) and rows 5 to 8 point to 3 (Drainage), so the other nine categories have no seeded
     * types.
     */
    public static final String INSERT_INTO_COMPLAIN_TYPE1 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (1,1,1,'Containment water')";
    public static final String INSERT_INTO_COMPLAIN_TYPE2 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (2,2,1,'Water Leakage')";
    public static final String INSERT_INTO_COMPLAIN_TYPE3 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (3,3,1,'No water')";
    public static final String INSERT_INTO_COMPLAIN_TYPE4 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (4,4,1,'Insufficient water')";
    public static final String INSERT_INTO_COMPLAIN_TYPE5 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (5,5,3,'No drainage cover')";
    public static final String INSERT_INTO_COMPLAIN_TYPE6 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (6,6,3,'Open drainage cover')";
    public static final String INSERT_INTO_COMPLAIN_TYPE7 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (7,7,3,'Drainage line chock up')";
    public static final String INSERT_INTO_COMPLAIN_TYPE8 = "INSERT INTO " + TBL_COMPLAIN_TYPE + " ("+TBL_COMPLAIN_TYPE_ID+","+TBL_COMPLAIN_TYPE_SERVER_ID+","+TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID+","+TBL_COMPLAIN_TYPE_NAME+") VALUES (8,8,3,'Drainage leak up')";
    /*****************************************ComplainType****************************************/

    /*****************************************NagarPalika****************************************/
    public static final String TBL_NAGAR_PALIKA = "NagarPalika";
    /**
     * Same layout as ComplainRelatedTo: local id, server id and a required name.
     */
    public static final String TBL_NAGAR_PALIKA_ID = "NagarPalikaId";
    public static final String TBL_NAGAR_PALIKA_SERVER_ID = "NagarPalikaServerId";
    public static final String TBL_NAGAR_PALIKA_NAME = "NagarPalikaName";

    /**
     * Seeds exactly one row, with both ids set to 1.
     */
    public static final String INSERT_INTO_NAGAR_PALIKA1 = "INSERT INTO " + TBL_NAGAR_PALIKA + " ("+TBL_NAGAR_PALIKA_ID+","+TBL_NAGAR_PALIKA_SERVER_ID+","+TBL_NAGAR_PALIKA_NAME+") VALUES (1,1,'Udaipur')";
    /*****************************************NagarPalika****************************************/

    /*****************************************ItemRequiredFrom***********************************/
    public static final String TBL_ITEM_REQUIRED_FROM = "ItemRequiredFrom";
    /**
     * Unlike the other lookup tables, this one has no server id column.
     */
    public static final String TBL_ITEM_REQUIRED_FROM_ID = "ItemRequiredFromId";
    public static final String TBL_ITEM_REQUIRED_FROM_NAME = "ItemRequiredFromName";

    public static final String INSERT_INTO_ITEM_REQUIRED_FROM1 = "INSERT INTO " + TBL_ITEM_REQUIRED_FROM + " ("+TBL_ITEM_REQUIRED_FROM_ID+","+TBL_ITEM_REQUIRED_FROM_NAME+") VALUES (1,'Self')";
    public static final String INSERT_INTO_ITEM_REQUIRED_FROM2 = "INSERT INTO " + TBL_ITEM_REQUIRED_FROM + " ("+TBL_ITEM_REQUIRED_FROM_ID+","+TBL_ITEM_REQUIRED_FROM_NAME+") VALUES (2,'Government')";
    /*****************************************ItemRequiredFrom***********************************/

    /*********************************************Status******************************************/
    public static final int UPLOAD_STATUS_SAVED = 1;
    /**
     * Two-step upload status, with no zero value. A row whose status is null or 0 matches neither
     * code.
     */
    public static final int UPLOAD_STATUS_UPLOADED = 2;

    /**
     * Each statement writes a fixed id, so running any of them a second time against the same
     * table fails on the primary key instead of adding a row.
     */
    public static final String INSERT_INTO_REPORTS1 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (1,'Civic Complain', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS2 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (2,'Jan Bhagidari', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS3 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (3,'View Approval Status', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS4 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (4,'Stay Fit', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS5 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (5,'Go Organic', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS6 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (6,'Action Udaipur Gallery', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS7 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (7,'Action Udaipur Book', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS8 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (8,'CSR', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS9 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (9,'Events', "+TBL_REPORTS_STATUS_ACTIVE+")";
    /**
     * The row id here is 11 (Smart City) and the next constant writes id 10 (Help). The ids follow
     * the REPORT_TYPE codes, not the numbers at the end of the constant names.
     */
    public static final String INSERT_INTO_REPORTS10 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (11,'Smart City', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS11 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (10,'Help', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS12 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (12,'Startup', "+TBL_REPORTS_STATUS_ACTIVE+")";
    public static final String INSERT_INTO_REPORTS13 = "INSERT INTO " + TBL_REPORTS + " ("+TBL_REPORTS_ID+","+TBL_REPORTS_NAME+","+TBL_REPORTS_STATUS+") VALUES (13,'City Projects', "+TBL_REPORTS_STATUS_ACTIVE+")";

    /*********************************************Status******************************************/

    public static final String INSERT_INTO_USER1 = "INSERT INTO " + TBL_USERS + " ("+TBL_USERS_USER_ID+","+TBL_USERS_MOBILE_NO+") VALUES (1,'123')";

    /**
     * DROP ... IF EXISTS does nothing when the table is absent. Running it before the matching
     * CREATE is the only way a changed column list takes effect, because the CREATE skips an
     * existing table.
     */
    public static final String DROP_TABLE_REPORTS = "DROP TABLE IF EXISTS " + TBL_REPORTS;
    /**
     * With AUTOINCREMENT, SQLite gives a row inserted without an id a value above the largest id
     * the table has ever held, so a new report inserted after seeding gets 14 or higher.
     */
    public static final String CREATE_TABLE_REPORTS = "CREATE TABLE IF NOT EXISTS " + TBL_REPORTS +" ("+
            TBL_REPORTS_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_REPORTS_NAME + " VARCHAR NOT NULL , "+
            TBL_REPORTS_STATUS + " INTEGER NOT NULL)";

    public static final String DROP_TABLE_USERS = "DROP TABLE IF EXISTS " + TBL_USERS;
    /**
     * The seed statement above inserts UserId 1 with a fixed mobile number. Since UserId is the
     * primary key, that seed fails if a row with id 1 already exists.
     */
    public static final String CREATE_TABLE_USERS = "CREATE TABLE IF NOT EXISTS " + TBL_USERS +" ("+
            TBL_USERS_USER_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_USERS_MOBILE_NO + " VARCHAR NOT NULL)";


    public static final String DROP_TABLE_UPLOAD = "DROP TABLE IF EXISTS " + TBL_UPLOAD;
    /**
     * Apart from the id, no column is NOT NULL, so a row can be saved with only some fields
     * filled. Every field except ReportType and UploadStatus is VARCHAR, which SQLite gives text
     * affinity: a number written there is stored as text, and comparing it with an integer needs a
     * cast.
     */
    public static final String CREATE_TABLE_UPLOAD = "CREATE TABLE IF NOT EXISTS " + TBL_UPLOAD +" ("+
            TBL_UPLOAD_UPLOAD_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_UPLOAD_USERID + " VARCHAR, "+
            TBL_UPLOAD_REPORT_TYPE + " INTEGER, "+
            TBL_UPLOAD_MOBILE_NO + " VARCHAR, "+
            TBL_UPLOAD_UPLOAD_STATUS + " INTEGER , "+



            TBL_UPLOAD_FIRST_NAME + " VARCHAR , "+
            TBL_UPLOAD_MIDDLE_NAME + " VARCHAR , "+
            TBL_UPLOAD_LAST_NAME + " VARCHAR , "+
            TBL_UPLOAD_GENDER + " VARCHAR , "+

            TBL_UPLOAD_COMPLAIN_RELATED_TO_ID + " VARCHAR , "+
            TBL_UPLOAD_COMPLAIN_TYPE_ID + " VARCHAR , "+
            TBL_UPLOAD_COMPLAIN_DETAILS + " VARCHAR , "+

            TBL_UPLOAD_NAGAR_PALIKA_ID + " VARCHAR , "+
            TBL_UPLOAD_TALUKA_ID  + " VARCHAR , "+
            TBL_UPLOAD_VILLAGE_ID + " VARCHAR , "+
            TBL_UPLOAD_WARD_NO + " VARCHAR , "+

             TBL_UPLOAD_WARD_NAME_SERVER_ID + " VARCHAR , "+
            TBL_UPLOAD_PLACE_NAME + " VARCHAR , "+
            TBL_UPLOAD_PLACE_NAME_SERVER_ID + " VARCHAR , "+

            TBL_UPLOAD_COMPLAIN_LOCATION_ADDRESS + " VARCHAR , "+

            TBL_UPLOAD_PROBLEM_SINCE_DAYS + " VARCHAR , "+
            TBL_UPLOAD_PROBLEM_SINCE_MONTHS  + " VARCHAR , "+
            TBL_UPLOAD_PROBLEM_SINCE_YEARS  + " VARCHAR , "+

            TBL_UPLOAD_GPS_LOCATION + " VARCHAR , "+

            TBL_UPLOAD_MEMBERS + " VARCHAR , "+
            TBL_UPLOAD_CONTACTS + " VARCHAR , "+
            TBL_UPLOAD_FIRST_PHOTO_PATH + " VARCHAR , "+
            TBL_UPLOAD_SECOND_PHOTO_PATH + " VARCHAR , "+

            TBL_UPLOAD_DATE_TIME + " VARCHAR , "+

            TBL_UPLOAD_FIELD1 + " VARCHAR , "+
            TBL_UPLOAD_FIELD2 + " VARCHAR , "+
            TBL_UPLOAD_FIELD3 + " VARCHAR , "+
            TBL_UPLOAD_FIELD4 + " VARCHAR , "+
            TBL_UPLOAD_FIELD5 + " VARCHAR , "+
            TBL_UPLOAD_FIELD6 + " VARCHAR , "+
            TBL_UPLOAD_FIELD7 + " VARCHAR , "+
            TBL_UPLOAD_FIELD8 + " VARCHAR , "+
            TBL_UPLOAD_FIELD9 + " VARCHAR , "+
            TBL_UPLOAD_FIELD10 + " VARCHAR)";


    public static final String DROP_TABLE_COMPLAIN_RELATED_TO = "DROP TABLE IF EXISTS " + TBL_COMPLAIN_RELATED_TO;
    /**
     * The server id is VARCHAR, so the integer seeds such as 1 are stored as the text '1'.
     * ComplainType's parent column is also VARCHAR, so matching the two compares text with text.
     */
    public static final String CREATE_TABLE_COMPLAIN_RELATED_TO = "CREATE TABLE IF NOT EXISTS " + TBL_COMPLAIN_RELATED_TO +" ("+
            TBL_COMPLAIN_RELATED_TO_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_COMPLAIN_RELATED_TO_SERVER_ID + " VARCHAR, "+
            TBL_COMPLAIN_RELATED_TO_NAME + " VARCHAR NOT NULL)";

    public static final String DROP_TABLE_COMPLAIN_TYPE = "DROP TABLE IF EXISTS " + TBL_COMPLAIN_TYPE;
    /**
     * No foreign key is declared, so SQLite does not check that a type's parent server id exists
     * in ComplainRelatedTo.
     */
    public static final String CREATE_TABLE_COMPLAIN_TYPE = "CREATE TABLE IF NOT EXISTS " + TBL_COMPLAIN_TYPE +" ("+
            TBL_COMPLAIN_TYPE_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_COMPLAIN_TYPE_SERVER_ID + " VARCHAR, "+
            TBL_COMPLAIN_TYPE_COMPLAIN_RELATED_TO_ID + " VARCHAR, "+
            TBL_COMPLAIN_TYPE_NAME + " VARCHAR NOT NULL)";

    public static final String DROP_TABLE_NAGAR_PALIKA = "DROP TABLE IF EXISTS " + TBL_NAGAR_PALIKA;
    public static final String CREATE_TABLE_NAGAR_PALIKA = "CREATE TABLE IF NOT EXISTS " + TBL_NAGAR_PALIKA +" ("+
            TBL_NAGAR_PALIKA_ID + " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , "+
            TBL_NAGAR_PALIKA_SERVER_ID + " VARCHAR, "+
            TBL_NAGAR_PALIKA_NAME + " VARCHAR NOT NULL)";

    public static final String DROP_TABLE_ITEM_REQUIRED_FROM = "DROP TABLE IF EXISTS " + TBL_ITEM_REQUIRED_FROM;
    /**
     * The id is a plain INTEGER with no primary key or uniqueness constraint. Running the two
     * seeds twice therefore adds duplicate rows instead of failing, unlike the other lookup
     * tables.
     */
    public static final String CREATE_TABLE_ITEM_REQUIRED_FROM = "CREATE TABLE IF NOT EXISTS " + TBL_ITEM_REQUIRED_FROM +" ("+
            TBL_ITEM_REQUIRED_FROM_ID + " INTEGER, "+
            TBL_ITEM_REQUIRED_FROM_NAME + " VARCHAR NOT NULL)";

    /*****************************************Sql Constants***********************************************************************/
    public static final String AND = "AND";
    /**
     * The keywords carry no surrounding spaces, so a caller must add them. For example, "a=1" +
     * AND + "b=2" gives a=1ANDb=2, which SQLite cannot parse as intended.
     */
    public static final String OR = "OR";

}
