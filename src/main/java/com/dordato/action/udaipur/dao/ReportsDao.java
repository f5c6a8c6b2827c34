/*
 * Reads and updates report rows through Common.SQLITE_DATABASE, which must be open before any
 * method runs. getReportsData turns every cursor row into a ReportsVo via getReportsVo.
 * reportIsActive and markReportStatusAsActive both select by the report id, passed as a bound
 * argument. Failures are handled differently: getReportsData and markReportStatusAsActive log and
 * rethrow as CustomException with code 0, while reportIsActive logs and answers false.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.db.DBConstant;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.ReportsVo;

import java.util.ArrayList;

/**
 * Data access for the Reports table (the home grid) through the shared Common.SQLITE_DATABASE.
 */
public class ReportsDao {

	/**
	 * Columns are looked up by name, so the cursor must contain the id, name and status columns.
	 * Passing null for p_selectedFields selects every column.
	 */
	private ReportsVo getReportsVo(Cursor p_cursor) {
		ReportsVo m_reportsVo = new ReportsVo();

		m_reportsVo.setReportId(p_cursor.getInt(p_cursor.getColumnIndex(DBConstant.TBL_REPORTS_ID)));
		m_reportsVo.setReportName(p_cursor.getString(p_cursor.getColumnIndex(DBConstant.TBL_REPORTS_NAME)));
		m_reportsVo.setStatus(p_cursor.getInt(p_cursor.getColumnIndex(DBConstant.TBL_REPORTS_STATUS)));
		return m_reportsVo;
	}

	/**
	 * Never returns null: an empty list when nothing matches. Any failure is logged and rethrown
	 * as CustomException.
	 */
	public ArrayList<ReportsVo> getReportsData(String[] p_selectedFields, String[] p_whereClauses, String[] p_whereArgs, String p_groupByFields, String p_havingFields, String p_orderByFields)
			throws CustomException {
		ArrayList<ReportsVo> m_reportsVos = new ArrayList<ReportsVo>();
		try {
			// p_whereArgs fills the placeholders of the clause built from p_whereClauses, in
			// order. Null group, having and order arguments are left out of the query.
			Cursor m_cursor = Common.SQLITE_DATABASE.query(DBConstant.TBL_REPORTS, p_selectedFields, Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
					p_whereArgs, p_groupByFields, p_havingFields, p_orderByFields);

			if (m_cursor != null) {
				// moveToNext starts before the first row, so an empty result leaves the list
				// empty.
				while (m_cursor.moveToNext()) {
					m_reportsVos.add(getReportsVo(m_cursor));
				}
				m_cursor.close();
			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in getReportsData() function ", 0, p_e);
		}

		return m_reportsVos;
	}

	/**
	 * False when the report is inactive, missing, or the lookup fails.
	 */
	public boolean reportIsActive(int p_reportId) {
		boolean m_isActive = false;
		Cursor m_cursor = null;
		try {
			String m_selectQuery = "SELECT " + DBConstant.TBL_REPORTS_STATUS + " FROM " + DBConstant.TBL_REPORTS + " WHERE " + DBConstant.TBL_REPORTS_ID + "=?";
			// The id is bound through the placeholder rather than written into the SQL text.
			m_cursor = Common.SQLITE_DATABASE.rawQuery(m_selectQuery, new String[] { String.valueOf(p_reportId) });
			// Only the first row is read, and no row leaves the result false.
			if (m_cursor.moveToFirst()) {
				m_isActive = m_cursor.getInt(0) == DBConstant.TBL_REPORTS_STATUS_ACTIVE;
			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			// Closing in finally covers both the normal path and a failure after the cursor was
			// returned.
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return m_isActive;
	}

	public void markReportStatusAsActive(int p_reportId) throws CustomException {
		try {
			ContentValues m_contentVal = new ContentValues();
			m_contentVal.put(DBConstant.TBL_REPORTS_STATUS, DBConstant.TBL_REPORTS_STATUS_ACTIVE);
			// Updates every row with this id and ignores the count of affected rows. An unknown id
			// changes nothing and raises no error.
			Common.SQLITE_DATABASE.update(DBConstant.TBL_REPORTS, m_contentVal, Common.DB_ADAPTER.generateWhereClause(new String[] { DBConstant.TBL_REPORTS_ID }, "AND"),
					new String[] { String.valueOf(p_reportId) });
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in markReportStatusAsActive() function ", 0, p_e);
		}
	}
}
