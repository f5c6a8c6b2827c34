/*
 * Manages the app's local SQLite file under Constants.DATABASE_DIRECTORY_PATH: it creates the
 * tables and seeds Reports. The constructor builds the DBHelper. openToWrite opens a writable
 * handle on first use and caches it in m_database, and close drops that handle and the shared
 * Common references. generateWhereClause builds "column=?" selections for parameterized queries.
 */
package com.dordato.action.udaipur.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;

import java.io.File;

public class DataBaseHelper {
	/**
	 * Static, so the Context passed most recently is shared by all instances.
	 */
	private static Context m_context;
	private DBHelper m_dbhelper;
	public SQLiteDatabase m_database;

	public DataBaseHelper(Context p_context) {
		
			
			try {
				m_context = p_context;
				// The shared DBConstant.DATABASE_DIR must be set first, since the file path given
				// to DBHelper is built from it.
				DBConstant.DATABASE_DIR = Constants.DATABASE_DIRECTORY_PATH
						+ File.separator;
				m_dbhelper = new DBHelper(p_context, DBConstant.DATABASE_DIR
						+ DBConstant.DATABASE_NAME, null, DBConstant.DATABASE_VERSION);
			} catch (Exception p_e) {
				// Any error here is only logged and m_dbhelper stays null. openToWrite then fails
				// inside its Throwable catch and reports a CustomException.
				CustomLogHandler.printErrorlog(p_e);
			}
		
		
	}

	/**
	 * The first call asks the helper for a writable database, which runs onCreate or onUpgrade
	 * when needed. Each later call returns that same cached handle until close.
	 */
	public SQLiteDatabase openToWrite() throws CustomException {
		if (m_database != null) {
			return m_database;
		} else {
			try {
				m_database = m_dbhelper.getWritableDatabase();
			} catch (Throwable p_e) {
				CustomLogHandler.printErrorlog(p_e);
				// Every failure, including Errors, is logged and rethrown with code 0, so callers
				// only handle CustomException.
				throw new CustomException("erron in opening database.", 0, p_e);
			}
			return m_database;
		}
	}

	

	/**
	 * Also works when nothing is open: the references are reset, so the next openToWrite opens a
	 * fresh handle.
	 */
	public void close() {
		if (m_database != null) {
			m_database.close();

		}
		m_database = null;
		Common.DB_ADAPTER = null;
		Common.SQLITE_DATABASE = null;
	}

	/**
	 * Appends "=?" to each column and joins them with p_whereClauseType. For example,
	 * {"UserId","MobileNo"} with "AND" gives "UserId=? AND MobileNo=?", and one column gives
	 * "UserId=?". A null array returns null, meaning no WHERE clause. A non-null array needs at
	 * least one name, since index 0 is read. The caller binds one value per ? in the same order.
	 */
	public String generateWhereClause(String[] p_whereClauses, String p_whereClauseType) {
		String m_whereClause = null;
		if (p_whereClauses != null) {
			StringBuffer m_strBuffer = new StringBuffer();
			if (p_whereClauses.length > 1) {
				for (int i = 0; i < p_whereClauses.length - 1; i++) {
					m_strBuffer.append(p_whereClauses[i]).append("=? " + p_whereClauseType + " ");
				}
				m_strBuffer.append(p_whereClauses[p_whereClauses.length - 1]).append("=?");
			} else {
				m_strBuffer.append(p_whereClauses[0]).append("=?");
			}
			m_whereClause = m_strBuffer.toString();
		}

		return m_whereClause;
	}

	public static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context p_context, String p_name, SQLiteDatabase.CursorFactory p_factory, int p_version) {
			super(p_context, p_name, p_factory, p_version);
		}

		@Override
		public void onCreate(SQLiteDatabase p_database) {

			// Each statement uses IF NOT EXISTS, so onUpgrade can rerun onCreate while the
			// undropped Users and Upload tables keep their rows.
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS Reports (ReportId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ReportName VARCHAR NOT NULL , Status INTEGER NOT NULL)");
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS Users (UserId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , MobileNo VARCHAR NOT NULL)");
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS ComplainRelatedTo (ComplainRelatedToId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ComplainRelatedToServerId VARCHAR, ComplainRelatedToName VARCHAR NOT NULL)");
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS ComplainType (ComplainTypeId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ComplainTypeServerId VARCHAR, ComplainRelatedToServerId VARCHAR, ComplainTypeName VARCHAR NOT NULL)");

			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS NagarPalika (NagarPalikaId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , NagarPalikaServerId VARCHAR, NagarPalikaName VARCHAR NOT NULL)");
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS Upload (UploadId INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , UserId VARCHAR, ReportType INTEGER, MobileNo VARCHAR, UploadStatus INTEGER , FirstName VARCHAR , MiddleName VARCHAR , LastName VARCHAR , Gender VARCHAR , ComplainRelatedToId VARCHAR , ComplainTypeId VARCHAR , ComplainDetails VARCHAR , NagarPalikaId VARCHAR , TalukaId VARCHAR , VillageId VARCHAR , WardNo VARCHAR , WardNameServerId VARCHAR , PlaceName VARCHAR , PlaceNameServerId VARCHAR , ComplainLocationAddress VARCHAR , ProblemSinceDays VARCHAR , ProblemSinceMonths VARCHAR , ProblemSinceYears VARCHAR , GPSLocation VARCHAR , Members VARCHAR , Contacts VARCHAR , FirstPhotoPath VARCHAR , SecondPhotoPath VARCHAR , DateTime VARCHAR , Field1 VARCHAR , Field2 VARCHAR , Field3 VARCHAR , Field4 VARCHAR , Field5 VARCHAR , Field6 VARCHAR , Field7 VARCHAR , Field8 VARCHAR , Field9 VARCHAR , Field10 VARCHAR)");
			p_database
					.execSQL("CREATE TABLE IF NOT EXISTS ItemRequiredFrom (ItemRequiredFromId INTEGER, ItemRequiredFromName VARCHAR NOT NULL)");
			insertDefaultRecords(p_database);
		}

		@Override
		public void onUpgrade(SQLiteDatabase p_database, int p_oldVersion, int p_newVersion) {
			p_database.execSQL("DROP TABLE IF EXISTS Reports");
			p_database.execSQL("DROP TABLE IF EXISTS ComplainRelatedTo");
			p_database.execSQL("DROP TABLE IF EXISTS ComplainType");
			p_database.execSQL("DROP TABLE IF EXISTS NagarPalika");

			p_database.execSQL("DROP TABLE IF EXISTS ItemRequiredFrom");

			// Reports was dropped above, so the explicit ReportIds seeded by onCreate do not
			// collide with old rows.
			onCreate(p_database);
		}

		/**
		 * Each row names its own ReportId, so insertion order does not decide ids (11 is inserted
		 * before 10). All thirteen rows get Status 1.
		 */
		public void insertDefaultRecords(SQLiteDatabase p_database) {
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (1,'Civic Complain', 1)");

			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (2,'Jan Bhagidari', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (3,'View Approval Status', 1)");

			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (4,'Stay Fit', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (5,'Go Organic', 1)");

			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (6,'Action Udaipur Gallery', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (7,'Action Udaipur Book', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (8,'CSR', 1)");
			
			

			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (9,'Events', 1)");

			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (11,'Smart City', 1)");
			
			
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (10,'Help', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (12,'Startup', 1)");
			p_database
					.execSQL("INSERT INTO Reports (ReportId,ReportName,Status) VALUES (13,'City Projects', 1)");

		}

	}

}
