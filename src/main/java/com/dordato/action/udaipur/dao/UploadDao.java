/*
 * Stores and reads complaint reports in the SQLite "Upload" table, converting between cursor rows,
 * ContentValues and UploadVo objects through getUploadVo and getContentValues. Every method works
 * on the shared static handle Common.SQLITE_DATABASE and builds its where strings with
 * Common.DB_ADAPTER.generateWhereClause, so the class keeps no state of its own. Inserts and
 * updates run inside a transaction that Common.endTransaction closes in a finally block; the two
 * delete methods run without one. Query and write failures are logged and rethrown as
 * CustomException, while the count methods log and return what they have. A background task checks
 * each file in the images directory against both photo columns and reports through a listener.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.common.Constants;
import com.dordato.action.udaipur.common.DeleteUnusedMediaListener;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.UploadVo;

import java.io.File;
import java.util.ArrayList;

public class UploadDao {

	/**
	 * Log tag used by the debug lines in the media clean-up thread.
	 */
	private static final String TAG = UploadDao.class.getSimpleName();

	/**
	 * Maps the row the cursor currently points at, looking each column up by name. The cursor must
	 * therefore carry every column read here, so getUploadData callers that want VOs should pass
	 * null as the projection. Some columns are stored under shorter names than the VO setters use,
	 * for example ComplainRelatedToId feeds setComplainRelatedToServerId.
	 */
	private UploadVo getUploadVo(Cursor p_cursor) {
		UploadVo m_uploadVo = new UploadVo();

		m_uploadVo.setUploadId(p_cursor.getInt(p_cursor
				.getColumnIndex("UploadId")));
		m_uploadVo.setUserId(p_cursor.getString(p_cursor
                .getColumnIndex("UserId")));
		m_uploadVo.setReportType(p_cursor.getInt(p_cursor
				.getColumnIndex("ReportType")));
		m_uploadVo.setMobileNo(p_cursor.getString(p_cursor
				.getColumnIndex("MobileNo")));
		m_uploadVo.setUploadStatus(p_cursor.getInt(p_cursor
				.getColumnIndex("UploadStatus")));
		m_uploadVo.setFirstName(p_cursor.getString(p_cursor
				.getColumnIndex("FirstName")));
		m_uploadVo.setLastName(p_cursor.getString(p_cursor
				.getColumnIndex("LastName")));
		m_uploadVo.setMiddleName(p_cursor.getString(p_cursor
				.getColumnIndex("MiddleName")));
		m_uploadVo.setGender(p_cursor.getString(p_cursor
				.getColumnIndex("Gender")));
		m_uploadVo.setComplainRelatedToServerId(p_cursor.getString(p_cursor
				.getColumnIndex("ComplainRelatedToId")));
		m_uploadVo.setComplainTypeServerId(p_cursor.getString(p_cursor
				.getColumnIndex("ComplainTypeId")));
		m_uploadVo.setComplainDetails(p_cursor.getString(p_cursor
				.getColumnIndex("ComplainDetails")));
		m_uploadVo.setNagarPalikaServerId(p_cursor.getString(p_cursor
				.getColumnIndex("NagarPalikaId")));
		m_uploadVo.setTalukaServerId(p_cursor.getString(p_cursor
				.getColumnIndex("TalukaId")));
		m_uploadVo.setVillageServerId(p_cursor.getString(p_cursor
				.getColumnIndex("VillageId")));
		m_uploadVo.setWardNo(p_cursor.getString(p_cursor
				.getColumnIndex("WardNo")));
		m_uploadVo.setWardNameServerId(p_cursor.getString(p_cursor
				.getColumnIndex("WardNameServerId")));
		m_uploadVo.setPlaceName(p_cursor.getString(p_cursor
                .getColumnIndex("PlaceName")));
        m_uploadVo.setPlaceNameServerId(p_cursor.getString(p_cursor
                .getColumnIndex("PlaceNameServerId")));
        m_uploadVo.setComplainLocationAddress(p_cursor.getString(p_cursor
                .getColumnIndex("ComplainLocationAddress")));
		m_uploadVo.setProblemSinceDays(p_cursor.getString(p_cursor
				.getColumnIndex("ProblemSinceDays")));
		m_uploadVo.setProblemSinceMonths(p_cursor.getString(p_cursor
				.getColumnIndex("ProblemSinceMonths")));
		m_uploadVo.setProblemSinceYears(p_cursor.getString(p_cursor
				.getColumnIndex("ProblemSinceYears")));
		m_uploadVo.setFirstPhotoPath(p_cursor.getString(p_cursor
				.getColumnIndex("FirstPhotoPath")));
		m_uploadVo.setSecondPhotoPath(p_cursor.getString(p_cursor
				.getColumnIndex("SecondPhotoPath")));
		m_uploadVo.setGPSLocation(p_cursor.getString(p_cursor
				.getColumnIndex("GPSLocation")));
		m_uploadVo.setMembers(p_cursor.getString(p_cursor
				.getColumnIndex("Members")));
		m_uploadVo.setContacts(p_cursor.getString(p_cursor
				.getColumnIndex("Contacts")));
		m_uploadVo.setDateTime(p_cursor.getString(p_cursor
				.getColumnIndex("DateTime")));
		m_uploadVo.setField1(p_cursor.getString(p_cursor
				.getColumnIndex("Field1")));
		m_uploadVo.setField2(p_cursor.getString(p_cursor
				.getColumnIndex("Field2")));
		m_uploadVo.setField3(p_cursor.getString(p_cursor
				.getColumnIndex("Field3")));
		m_uploadVo.setField4(p_cursor.getString(p_cursor
				.getColumnIndex("Field4")));
		m_uploadVo.setField5(p_cursor.getString(p_cursor
				.getColumnIndex("Field5")));
		m_uploadVo.setField6(p_cursor.getString(p_cursor
				.getColumnIndex("Field6")));
		m_uploadVo.setField7(p_cursor.getString(p_cursor
				.getColumnIndex("Field7")));
		m_uploadVo.setField8(p_cursor.getString(p_cursor
				.getColumnIndex("Field8")));
		m_uploadVo.setField9(p_cursor.getString(p_cursor
				.getColumnIndex("Field9")));
		m_uploadVo.setField10(p_cursor.getString(p_cursor
				.getColumnIndex("Field10")));
		return m_uploadVo;

	}

	/**
	 * Holds every column except UploadId, so inserts leave the id to the table and updates never
	 * change it. A null VO field is put as null, so updateUploadData overwrites that column with
	 * NULL rather than keeping the old value.
	 */
	private ContentValues getContentValues(UploadVo p_uploadVo) {
		ContentValues m_contentVal = new ContentValues();
		m_contentVal.put("UserId", p_uploadVo.getUserId());
		m_contentVal.put("ReportType", p_uploadVo.getReportType());
		m_contentVal.put("MobileNo", p_uploadVo.getMobileNo());
		m_contentVal.put("UploadStatus", p_uploadVo.getUploadStatus());
		m_contentVal.put("FirstName", p_uploadVo.getFirstName());
		m_contentVal.put("LastName", p_uploadVo.getLastName());
		m_contentVal.put("MiddleName", p_uploadVo.getMiddleName());
		m_contentVal.put("Gender", p_uploadVo.getGender());
		m_contentVal.put("ComplainRelatedToId", p_uploadVo.getComplainRelatedToServerId());
		m_contentVal.put("ComplainTypeId", p_uploadVo.getComplainTypeServerId());
		m_contentVal.put("ComplainDetails", p_uploadVo.getComplainDetails());
		m_contentVal.put("NagarPalikaId", p_uploadVo.getNagarPalikaServerId());
		m_contentVal.put("TalukaId", p_uploadVo.getTalukaServerId());
		m_contentVal.put("VillageId", p_uploadVo.getVillageServerId());
		m_contentVal.put("WardNo", p_uploadVo.getWardNo());
		m_contentVal.put("WardNameServerId", p_uploadVo.getWardNameServerId());
		m_contentVal.put("PlaceName", p_uploadVo.getPlaceName());
        m_contentVal.put("PlaceNameServerId", p_uploadVo.getPlaceNameServerId());
        m_contentVal.put("ComplainLocationAddress", p_uploadVo.getComplainLocationAddress());
		m_contentVal.put("ProblemSinceDays", p_uploadVo.getProblemSinceDays());
		m_contentVal.put("ProblemSinceMonths", p_uploadVo.getProblemSinceMonths());
		m_contentVal.put("ProblemSinceYears", p_uploadVo.getProblemSinceYears());
		m_contentVal.put("FirstPhotoPath", p_uploadVo.getFirstPhotoPath());
		m_contentVal.put("SecondPhotoPath", p_uploadVo.getSecondPhotoPath());
		m_contentVal.put("GPSLocation", p_uploadVo.getGPSLocation());
		m_contentVal.put("Members", p_uploadVo.getMembers());
		m_contentVal.put("Contacts", p_uploadVo.getContacts());
		m_contentVal.put("DateTime", p_uploadVo.getDateTime());
		m_contentVal.put("Field1", p_uploadVo.getField1());
		m_contentVal.put("Field2", p_uploadVo.getField2());
		m_contentVal.put("Field3", p_uploadVo.getField3());
		m_contentVal.put("Field4", p_uploadVo.getField4());
		m_contentVal.put("Field5", p_uploadVo.getField5());
		m_contentVal.put("Field6", p_uploadVo.getField6());
		m_contentVal.put("Field7", p_uploadVo.getField7());
		m_contentVal.put("Field8", p_uploadVo.getField8());
		m_contentVal.put("Field9", p_uploadVo.getField9());
		m_contentVal.put("Field10", p_uploadVo.getField10());
		return m_contentVal;
	}

	/**
	 * The where string is generated from the column names and the join word in p_whereClauseType
	 * ("AND" or "OR"). p_whereArgs fills its placeholders in order. The group-by, having and
	 * order-by strings are passed straight to the query. The result is an empty list when nothing
	 * matches, and null only if the query returns no cursor.
	 */
	public ArrayList<UploadVo> getUploadData(String[] p_selectedFields,
			String[] p_whereClauses, String[] p_whereArgs,
			String p_groupByFields, String p_havingFields,
			String orderByFields, String p_whereClauseType)
			throws CustomException {

		ArrayList<UploadVo> m_uploadVos = null;
		Cursor m_cursor = null;
		try {
			m_cursor = Common.SQLITE_DATABASE.query(
					"Upload", p_selectedFields,
					Common.DB_ADAPTER.generateWhereClause(p_whereClauses,
							p_whereClauseType), p_whereArgs, p_groupByFields,
					p_havingFields, orderByFields);

			if (m_cursor != null) {
				m_uploadVos = new ArrayList<UploadVo>();

				// All rows are copied into VOs before the cursor is closed in finally, so the
				// returned objects do not depend on the cursor.
				while (m_cursor.moveToNext()) {
					m_uploadVos.add(getUploadVo(m_cursor));
				}
			}

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			// Any failure, including a missing column in getUploadVo, reaches the caller as
			// CustomException with the cause attached.
			throw new CustomException("error in getUploadData() function ", 0, e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return m_uploadVos;
	}

	/**
	 * Returns the row id that SQLiteDatabase.insert reports. That call returns -1 instead of
	 * throwing on a constraint failure, so callers should test for -1 rather than rely on the
	 * exception.
	 */
	public long insertUploadData(UploadVo p_uploadVo) throws CustomException {
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			long m_isInserted = Common.SQLITE_DATABASE.insert(
					"Upload", null,
					getContentValues(p_uploadVo));
			Common.SQLITE_DATABASE.setTransactionSuccessful();
			return m_isInserted;
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(
					"error in insertAssessmentsData(AssessmentsVo p_assessmentsVo) function ",
					0, p_e);
		} finally {
			// Runs on both the success and the exception path, so the transaction begun above is
			// always paired with an end.
			Common.endTransaction();
		}
	}

	/**
	 * Inserts the whole list in one transaction with one compiled statement. This avoids building
	 * ContentValues and starting a transaction per row. An empty list commits nothing, and a null
	 * list fails inside the try and is rethrown as CustomException.
	 */
	public void insertUploadData(ArrayList<UploadVo> p_uploadVo)
			throws CustomException {

		SQLiteStatement m_preStatement = null;
		try {
			Common.SQLITE_DATABASE.beginTransaction();

			// Lists the 38 columns in an order that differs from getContentValues (MiddleName
			// before LastName, GPSLocation before the photo paths), so values must not be copied
			// over in that method's order.
			String m_insertQuery = "INSERT INTO "
					+ "Upload"
					+ "("
					+ "UserId"
					+ " , "
					+ "ReportType"
					+ " , "
					+ "MobileNo"
					+ " , "
					+ "UploadStatus"
					+ " , "
					+ "FirstName"
					+ " , "
					+ "MiddleName"
					+ " , "
					+ "LastName"
					+ " , "
					+ "Gender"
					+ " , "
					+ "ComplainRelatedToId"
					+ " , "
					+ "ComplainTypeId"
					+ " , "
					+ "ComplainDetails"
					+ " , "
					+ "NagarPalikaId"
					+ " , "
					+ "TalukaId"
					+ " , "
					+ "VillageId"
					+ " , "
					+ "WardNo"
					+ " , "
					+ "WardNameServerId"
					+ " , "
					+ "PlaceName"
					+ " , "
					+ "PlaceNameServerId"
					+ " , "
					+ "ComplainLocationAddress"
					+ " , "
					+ "ProblemSinceDays"
					+ " , "
					+ "ProblemSinceMonths"
					+ " , "
					+ "ProblemSinceYears"
					+ " , "
					+ "GPSLocation"
					+ " , "
					+ "Members"
					+ " , "
					+ "Contacts"
					+ " , "
					+ "FirstPhotoPath"
					+ " , "
					+ "SecondPhotoPath"
					+ " , "
					+ "DateTime"
					+ " , "
					+ "Field1"
					+ " , "
					+ "Field2"
					+ " , "
					+ "Field3"
					+ " , "
					+ "Field4"
					+ " , "
					+ "Field5"
					+ " , "
					+ "Field6"
					+ " , "
					+ "Field7"
					+ " , "
					+ "Field8"
					+ " , "
					+ "Field9"
					+ " , "
					+ "Field10"
					+ ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			m_preStatement = Common.SQLITE_DATABASE
					.compileStatement(m_insertQuery);

			// If any row throws, setTransactionSuccessful is skipped, so the batch is not marked
			// successful and rows bound before it are not committed with it.
			for (UploadVo m_uploadVo : p_uploadVo) {
				// Must follow the INSERT column list exactly. Only the int fields go through
				// String.valueOf. A field left unset stays null and is stored as SQL NULL.
				String[] m_values = {
						m_uploadVo.getUserId(),
						String.valueOf(m_uploadVo.getReportType()),
						m_uploadVo.getMobileNo(),
						String.valueOf(m_uploadVo.getUploadStatus()),
						m_uploadVo.getFirstName(), m_uploadVo.getMiddleName(),
						m_uploadVo.getLastName(), m_uploadVo.getGender(),
						m_uploadVo.getComplainRelatedToServerId(),
						m_uploadVo.getComplainTypeServerId(),
						m_uploadVo.getComplainDetails(),
						m_uploadVo.getNagarPalikaServerId(),
						m_uploadVo.getTalukaServerId(),
						m_uploadVo.getVillageServerId(),
						m_uploadVo.getWardNo(),
						m_uploadVo.getWardNameServerId(),
						m_uploadVo.getPlaceName(),
                        m_uploadVo.getPlaceNameServerId(),
						m_uploadVo.getComplainLocationAddress(),
						m_uploadVo.getProblemSinceDays(),
						m_uploadVo.getProblemSinceMonths(),
						m_uploadVo.getProblemSinceYears(),
						m_uploadVo.getGPSLocation(),
						m_uploadVo.getMembers(),
						m_uploadVo.getContacts(),
						m_uploadVo.getFirstPhotoPath(),
						m_uploadVo.getSecondPhotoPath(),
						m_uploadVo.getDateTime(), m_uploadVo.getField1(),
						m_uploadVo.getField2(), m_uploadVo.getField3(),
						m_uploadVo.getField4(), m_uploadVo.getField5(),
						m_uploadVo.getField6(), m_uploadVo.getField7(),
						m_uploadVo.getField8(), m_uploadVo.getField9(),
						m_uploadVo.getField10() };

				// Every column is bound as text, with 1-based indexes, and a null as SQL NULL, as
				// the single insert stores it.
				for (int i = 0; i < m_values.length; i++) {
					DatabaseUtils.bindObjectToProgram(m_preStatement, i + 1, m_values[i]);
				}

				// execute runs the statement with the current bindings; each later row rebinds
				// every index, so no value carries over from the previous row.
				m_preStatement.execute();
			}

			Common.SQLITE_DATABASE.setTransactionSuccessful();
			// Clearing the bindings happens only on success; on the exception path the statement
			// is closed in finally anyway.
			m_preStatement.clearBindings();

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in insertUploadData() function ",
					0, p_e);
		} finally {
			if (m_preStatement != null) {
				m_preStatement.close();
			}
			Common.endTransaction();
		}
	}

	/**
	 * Updates every row matching all the given columns (joined by AND) with the full value set
	 * from getContentValues. The VO should therefore be complete, usually one loaded through
	 * getUploadData and then edited.
	 */
	public void updateUploadData(UploadVo p_uploadVo, String[] p_whereClauses,
			String[] p_whereArgs) throws CustomException {

		try {
			Common.SQLITE_DATABASE.beginTransaction();
			Common.SQLITE_DATABASE.update("Upload",
					getContentValues(p_uploadVo), Common.DB_ADAPTER
							.generateWhereClause(p_whereClauses, "AND"),
					p_whereArgs);
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in updateUploadData()", 0, p_e);
		} finally {
			Common.endTransaction();
		}
	}

	/**
	 * Changes only UploadStatus, leaving the other columns as they are, for the single row whose
	 * UploadId matches. An unknown id updates zero rows and raises no error.
	 */
	public void markAsUploaded(int p_uploadId) throws CustomException {

		try {
			Common.SQLITE_DATABASE.beginTransaction();
			ContentValues m_contentValue = new ContentValues();
			m_contentValue.put("UploadStatus", DBConstant.UPLOAD_STATUS_UPLOADED);
			Common.SQLITE_DATABASE.update("Upload",
					m_contentValue, Common.DB_ADAPTER.generateWhereClause(
							new String[] { "UploadId" },
							"AND"), new String[] { String.valueOf(p_uploadId) });
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in updateUploadData()", 0, p_e);
		} finally {
			Common.endTransaction();
		}
	}

	/**
	 * Removes matching rows without a transaction and without touching their image files. Those
	 * files become candidates for deleteAllUnusedMedia afterwards.
	 */
	public void deleteUploadData(String[] p_whereClauses, String[] p_whereArgs)
			throws CustomException {
		try {

			Common.SQLITE_DATABASE.delete("Upload",
					Common.DB_ADAPTER
							.generateWhereClause(p_whereClauses, "AND"),
					p_whereArgs);

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteUploadData() function ",
					0, p_e);
		}
	}

	public void deleteAllUploadData() throws CustomException {
		try {

			// A null where clause makes SQLite delete every row in the table.
			Common.SQLITE_DATABASE
					.delete("Upload", null, null);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(
					"error in deleteAllUploadData() function ", 0, p_e);
		}
	}

	// Deletes, on a background thread, every image file that no upload record references.
	public void deleteAllUnusedMedia(final Context p_context,
			final DeleteUnusedMediaListener p_listener) {
		// The method returns right after starting the thread. The listener is called from this
		// worker thread, not from the caller's thread, so any UI work it does must be posted back.
		Thread m_deleteThread = new Thread(new Runnable() {

			@Override
			public void run() {
				boolean m_isSuccess = true;
				File m_imageDirectory = new File(Constants.IMAGES_DIRECTORY_PATH);
				// File.list returns null when the path is not a readable directory, so the images
				// directory is expected to exist before this runs.
				for (String m_file : m_imageDirectory.list()) {
					// Stored photo paths are compared as exact strings, so this absolute path must
					// be built the same way the paths were saved. A relative or differently
					// separated stored path would not match, and its file would be deleted.
					String m_imageFilePath = m_imageDirectory.getAbsolutePath() + File.separator + m_file;
					CustomLogHandler.printDebuglog(TAG, "==File==" + m_imageFilePath);
					try {
						// The same path is bound twice so the OR clause matches a row holding the
						// file in either FirstPhotoPath or SecondPhotoPath, whatever that row's
						// upload status is.
						ArrayList<UploadVo> m_uploadVos = getUploadData(null, new String[] {
								"FirstPhotoPath", "SecondPhotoPath" },
								new String[] { m_imageFilePath, m_imageFilePath },
								null, null, null, "OR");
						if (m_uploadVos.size() == 0) {
							File m_imageFile = new File(m_imageFilePath);
							// The result of delete is only logged; a file that cannot be deleted
							// does not turn the outcome into a failure.
							boolean m_isDeleted = m_imageFile.delete();
							CustomLogHandler.printDebuglog(TAG, "===Deleted==" + m_imageFilePath + " " + m_isDeleted);
						}
					} catch (CustomException e) {
						// A failed lookup does not stop the loop. For example, with three files
						// and one failed query, the other two are still checked, but the listener
						// receives the failure message.
						m_isSuccess = false;
						CustomLogHandler.printErrorlog(e);
					}

				}
				if (m_isSuccess) {
					p_listener.onDeletionCompleted(p_context
							.getString(R.string.deleted_media));
				} else {
					p_listener.onDeletionCompleted(p_context
							.getString(R.string.fail_to_delet_media));
				}
			}
		});

		m_deleteThread.start();
	}

	/**
	 * Counts non-empty photo path cells across all rows. For example, one row with only
	 * FirstPhotoPath set and one row with both paths set give 3. On an error the count gathered so
	 * far is returned.
	 */
	public int getTotalImages() {
		int mTotalImageCount = 0;
		Cursor m_cursor = null;
		try {
			m_cursor = Common.SQLITE_DATABASE.query("Upload", new String[] {
					"FirstPhotoPath",
					"SecondPhotoPath" },
					null, null, null, null, null);

			while (m_cursor.moveToNext()) {
				// Indexes 0 and 1 follow the two-column projection, FirstPhotoPath then
				// SecondPhotoPath.
				for (int i = 0; i < 2; i++) {
					String mImagePath = m_cursor.getString(i);

					if (mImagePath != null && mImagePath.length() > 0) {
						mTotalImageCount = mTotalImageCount + 1;
					}

				}

			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return mTotalImageCount;
	}

	/**
	 * Same count as getTotalImages but only for rows whose UploadStatus equals the uploaded
	 * constant. The difference between the two counts is the number of images still attached to
	 * reports not yet uploaded.
	 */
	public int getClearableImages() {
		int mTotalClearableImageCount = 0;
		Cursor m_cursor = null;
		try {
			m_cursor = Common.SQLITE_DATABASE.query(
					"Upload",
					new String[] {
							"FirstPhotoPath",
							"SecondPhotoPath" },
							Common.DB_ADAPTER.generateWhereClause(new String[] {
									"UploadStatus" }, "AND"),
									new String[] { String.valueOf(DBConstant.UPLOAD_STATUS_UPLOADED) }, null,
									null, null);

			while (m_cursor.moveToNext()) {
				for (int i = 0; i < 2; i++) {
					String mImagePath = m_cursor.getString(i);
					if (mImagePath != null && mImagePath.length() > 0) {
						mTotalClearableImageCount = mTotalClearableImageCount + 1;
					}

				}

			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}

		return mTotalClearableImageCount;
	}

	/**
	 * getCount is read before the finally block closes the cursor, so the return value is safe to
	 * use. Any error gives 0.
	 */
	public int getTotalReports() {
		Cursor m_cursor = null;
		try {
			m_cursor = Common.SQLITE_DATABASE.query(
					"Upload", new String[] { "UploadId" },
					null, null, null, null, null);
			if (m_cursor == null) {
				return 0;
			} else {
				return m_cursor.getCount();
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Counts rows already marked as uploaded by markAsUploaded, the reports a clean-up may remove.
	 * Errors return 0, the same as an empty table.
	 */
	public int getClearableReports() {
		Cursor m_cursor = null;
		try {
			m_cursor = Common.SQLITE_DATABASE.query(
					"Upload", new String[] { "UploadId" },
					Common.DB_ADAPTER.generateWhereClause(new String[] {
							"UploadStatus" }, "AND"),
							new String[] { String.valueOf(DBConstant.UPLOAD_STATUS_UPLOADED) }, null, null, null);
			if (m_cursor == null) {
				return 0;
			} else {
				return m_cursor.getCount();
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return 0;
	}
}
