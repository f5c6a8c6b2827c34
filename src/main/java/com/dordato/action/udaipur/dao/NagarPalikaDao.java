/*
 * Reads and writes rows of the NagarPalika SQLite table on Common.SQLITE_DATABASE, mapping cursor
 * rows and ContentValues to and from NagarPalikaVo. Lookups work by NagarPalikaServerId or by
 * name, while the NagarPalikaId column is read here but never written. Inserts and updates run
 * inside a transaction that Common.endTransaction closes in a finally block; deletes run without
 * one. Query and write failures are logged and rethrown as CustomException, whereas the lookups
 * and the existence check log the error and return "" or false.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.NagarPalikaVo;

import java.util.ArrayList;

public class NagarPalikaDao {

	/**
	 * Reads three columns by name, including NagarPalikaId; a query whose selected fields omit any
	 * of them makes getColumnIndex return -1, and the failing read surfaces from
	 * getNagarPalikaData as a CustomException.
	 */
	private NagarPalikaVo getNagarPalikaVo(Cursor p_cursor) {
		NagarPalikaVo m_nagarPalikaVo = new NagarPalikaVo();

		m_nagarPalikaVo.setNagarPalikaId(p_cursor.getInt(p_cursor.getColumnIndex("NagarPalikaId")));
		m_nagarPalikaVo.setNagarPalikaServerId(p_cursor.getString(p_cursor.getColumnIndex("NagarPalikaServerId")));	
		m_nagarPalikaVo.setNagarPalikaName(p_cursor.getString(p_cursor.getColumnIndex("NagarPalikaName")));
		return m_nagarPalikaVo;
	}

	/**
	 * NagarPalikaId is left out, so inserts leave its value to the table definition and updates
	 * never change it.
	 */
	private ContentValues getContentValues(NagarPalikaVo p_nagarPalikaVo) {
		ContentValues m_contentVal = new ContentValues();
		m_contentVal.put("NagarPalikaServerId", p_nagarPalikaVo.getNagarPalikaServerId());
		m_contentVal.put("NagarPalikaName", p_nagarPalikaVo.getNagarPalikaName());
		return m_contentVal;
	}

	public ArrayList<NagarPalikaVo> getNagarPalikaData(String[] p_selectedFields, String[] p_whereClauses, String[] p_whereArgs, String p_groupByFields, String p_havingFields, String p_orderByFields)
			throws CustomException {
		ArrayList<NagarPalikaVo> m_nagarPalikaVos = null;
		try {
			// The where fragments are passed to Common.DB_ADAPTER.generateWhereClause with "AND",
			// and p_whereArgs fill the ? placeholders of that clause in order.
			Cursor m_cursor = Common.SQLITE_DATABASE.query("NagarPalika", p_selectedFields, Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
					p_whereArgs, p_groupByFields, p_havingFields, p_orderByFields);

			// A null cursor leaves the result null, while a query with no matches returns an empty
			// list.
			if (m_cursor != null) {
				m_nagarPalikaVos = new ArrayList<NagarPalikaVo>();

				while (m_cursor.moveToNext()) {
					m_nagarPalikaVos.add(getNagarPalikaVo(m_cursor));
				}

				m_cursor.close();
			}

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in getNagarPalikaData() function ", 0, e);
		}

		return m_nagarPalikaVos;
	}

	/**
	 * Returns "" when no row has that server id or the query fails; with duplicate server ids the
	 * first row wins.
	 */
	public String getNagarPalikaNameFromNagarPalikaServerId(String nagarPalikaServerId) {
		String nagarPalikaName = "";
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT NagarPalikaName FROM NagarPalika WHERE NagarPalikaServerId=?";
			cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[] { nagarPalikaServerId });
			if (cursor.moveToFirst()) {
				nagarPalikaName = cursor.getString(cursor.getColumnIndex("NagarPalikaName"));
			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nagarPalikaName;
	}

	/**
	 * Returns the server id of the first row whose name matches exactly, or "" when none matches
	 * or the query fails.
	 */
	public String getNagarPalikaServerIdFromNagarPalikaName(String nagarPalikaName) {
		String nagarPalikaId = "";
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT NagarPalikaServerId FROM NagarPalika WHERE NagarPalikaName=?";
			cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[] { nagarPalikaName });
			if (cursor.moveToFirst()) {
				nagarPalikaId = cursor.getString(cursor.getColumnIndex("NagarPalikaServerId"));
			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return nagarPalikaId;
	}

	public long insertNagarPalikaData(NagarPalikaVo p_nagarPalikaVo) throws CustomException {
		long m_isInserted = -1;
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			// insert returns the new row id, or -1 when SQLite rejects the row.
			m_isInserted = Common.SQLITE_DATABASE.insert("NagarPalika", null, getContentValues(p_nagarPalikaVo));
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in insertAssessmentsData(AssessmentsVo p_assessmentsVo) function ", 0, p_e);
		} finally {
			// Reached on success and on failure; setTransactionSuccessful runs only after a
			// returned insert, so a thrown error leaves the transaction unmarked.
			Common.endTransaction();
		}
		return m_isInserted;
	}

	/**
	 * One compiled statement is reused for the whole list inside a single transaction, which is
	 * marked successful only after every element has executed.
	 */
	public void insertNagarPalikaData(ArrayList<NagarPalikaVo> p_nagarPalikaVo) throws CustomException {
		SQLiteStatement m_preStatement = null;
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			String m_insertQuery = "INSERT INTO NagarPalika(NagarPalikaServerId,NagarPalikaName) VALUES (?,?)";
			m_preStatement = Common.SQLITE_DATABASE.compileStatement(m_insertQuery);
			for (NagarPalikaVo m_nagarPalikaVo : p_nagarPalikaVo) {
				// Both values are bound as text, e.g. server id "12" and name "Ward" become
				// parameters 1 and 2; String.valueOf turns a null value into the text "null".
				String[] m_values = new String[] {String.valueOf(m_nagarPalikaVo.getNagarPalikaServerId()), String.valueOf(m_nagarPalikaVo.getNagarPalikaName()) };
				for (int i = 0; i < m_values.length; i++) {
					// SQLite parameter indexes start at 1, hence i + 1.
					m_preStatement.bindString(i + 1, m_values[i]);
				}
				m_preStatement.execute();
			}

			Common.SQLITE_DATABASE.setTransactionSuccessful();
			m_preStatement.clearBindings();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in insertNagarPalikaData() function ", 0, p_e);
		} finally {
			if (m_preStatement != null) {
				// The statement is released here even when an element failed partway through the
				// list.
				m_preStatement.close();
			}
			Common.endTransaction();
		}
	}

	public void updateNagarPalikaData(NagarPalikaVo p_nagarPalikaVo, String[] p_whereClauses, String[] p_whereArgs) throws CustomException {
		try {

			Common.SQLITE_DATABASE.beginTransaction();
			// Every row matched by the where clause is given the same server id and name.
			Common.SQLITE_DATABASE.update("NagarPalika", getContentValues(p_nagarPalikaVo), Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), p_whereArgs);
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in updateNagarPalikaData()", 0, p_e);
		} finally {
			Common.endTransaction();
		}
	}

	public void deleteNagarPalikaData(String[] p_whereClauses, String[] p_whereArgs) throws CustomException {
		try {
			// Runs without a transaction, and the count of deleted rows is discarded.
			Common.SQLITE_DATABASE.delete("NagarPalika", Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), p_whereArgs);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteNagarPalikaData() function ", 0, p_e);
		}
	}

	public void deleteAllNagarPalikaData() throws CustomException {
		try {
			// A null where clause makes SQLiteDatabase.delete remove every row.
			Common.SQLITE_DATABASE.delete("NagarPalika", null, null);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteAllNagarPalikaData() function ", 0, p_e);
		}
	}

	public boolean isNagarPalikaExist() {
		boolean m_isExist = false;
		try {
			// COUNT over the name column ignores null names, so rows whose names are all null
			// report false.
			String selectQuery = "SELECT COUNT(NagarPalikaName) FROM NagarPalika";
			Cursor m_cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, null);
			if (m_cursor != null) {
				if (m_cursor.moveToNext()) {
					// Any count above zero gives true; errors are logged and also give false.
					if (m_cursor.getInt(0) > 0) {
						m_isExist = true;
					}
				}
				m_cursor.close();
			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_isExist;
	}

}
