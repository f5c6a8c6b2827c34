/*
 * Reads and writes rows of the ItemRequiredFrom SQLite table through the shared handle
 * Common.SQLITE_DATABASE, converting between cursor rows or ContentValues and ItemsRequiredFromVo
 * objects. getItemsRequiredFromVo and getContentValues are the two mapping helpers that the query,
 * insert and update methods build on. Inserts and updates open a transaction, mark it successful
 * only after the write returns, and call Common.endTransaction in a finally block. Query and write
 * failures are logged and rethrown as CustomException, while the two lookups and the existence
 * check log the error and fall back to "" or false.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.ItemsRequiredFromVo;

import java.util.ArrayList;

public class ItemRequiredFromDao {

	/**
	 * Reads both columns by name from the cursor's current row; if the selected fields left one
	 * out, getColumnIndex yields -1 and the read throws, which getItemsRequiredFromData wraps in a
	 * CustomException.
	 */
	private ItemsRequiredFromVo getItemsRequiredFromVo(Cursor p_cursor) {
		ItemsRequiredFromVo m_itemsRequiredFromVo = new ItemsRequiredFromVo();

		m_itemsRequiredFromVo.setItemsRequiredFromId(p_cursor.getInt(p_cursor.getColumnIndex("ItemRequiredFromId")));
		m_itemsRequiredFromVo.setItemsRequiredFromName(p_cursor.getString(p_cursor.getColumnIndex("ItemRequiredFromName")));
		return m_itemsRequiredFromVo;
	}

	/**
	 * Includes ItemRequiredFromId as well as the name, so an insert stores the given id and an
	 * update writes that id onto every matched row.
	 */
	private ContentValues getContentValues(ItemsRequiredFromVo p_itemsRequiredFromVo) {
		ContentValues m_contentVal = new ContentValues();
		m_contentVal.put("ItemRequiredFromId", p_itemsRequiredFromVo.getItemsRequiredFromId());
		m_contentVal.put("ItemRequiredFromName", p_itemsRequiredFromVo.getItemsRequiredFromName());
		return m_contentVal;
	}

	public ArrayList<ItemsRequiredFromVo> getItemsRequiredFromData(String[] p_selectedFields, String[] p_whereClauses, String[] p_whereArgs, String p_groupByFields, String p_havingFields, String p_orderByFields)
			throws CustomException {
		ArrayList<ItemsRequiredFromVo> m_itemsRequiredFromVos = null;
		try {
			// The where fragments go to Common.DB_ADAPTER.generateWhereClause with "AND" as the
			// connector, and p_whereArgs fill the ? placeholders of the resulting clause in order.
			Cursor m_cursor = Common.SQLITE_DATABASE.query("ItemRequiredFrom", p_selectedFields, Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
					p_whereArgs, p_groupByFields, p_havingFields, p_orderByFields);

			// A null cursor leaves the result null, while a query that matches nothing returns an
			// empty list, so callers must handle both.
			if (m_cursor != null) {
				m_itemsRequiredFromVos = new ArrayList<ItemsRequiredFromVo>();

				while (m_cursor.moveToNext()) {
					m_itemsRequiredFromVos.add(getItemsRequiredFromVo(m_cursor));
				}

				m_cursor.close();
			}

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in getItemsRequiredFromData() function ", 0, e);
		}

		return m_itemsRequiredFromVos;
	}

	/**
	 * Returns "" when no row has that id or the query fails; with duplicate ids only the first row
	 * is used.
	 */
	public String getItemsRequiredFromNameFromItemsRequiredFromId(String itemsRequiredFromServerId) {
		String itemsRequiredFromName = "";
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT ItemRequiredFromName FROM ItemRequiredFrom WHERE ItemRequiredFromId=?";
			cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[] { itemsRequiredFromServerId });
			if (cursor.moveToFirst()) {
				itemsRequiredFromName = cursor.getString(cursor.getColumnIndex("ItemRequiredFromName"));
			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return itemsRequiredFromName;
	}

	public String getItemsRequiredFromIdFromItemsRequiredFromName(String itemsRequiredFromName) {
		String itemsRequiredFromId = "";
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT ItemRequiredFromId FROM ItemRequiredFrom WHERE ItemRequiredFromName=?";
			cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[] { itemsRequiredFromName });
			if (cursor.moveToFirst()) {
				// getString gives the text form of the stored id, so an integer id 3 comes back as
				// "3"; "" means no match or an error.
				itemsRequiredFromId = cursor.getString(cursor.getColumnIndex("ItemRequiredFromId"));
			}

		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return itemsRequiredFromId;
	}

	public long insertItemsRequiredFromData(ItemsRequiredFromVo p_itemsRequiredFromVo) throws CustomException {
		long m_isInserted = -1;
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			// insert returns the new row id, or -1 when SQLite rejects the row.
			m_isInserted = Common.SQLITE_DATABASE.insert("ItemRequiredFrom", null, getContentValues(p_itemsRequiredFromVo));
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in insertAssessmentsData(AssessmentsVo p_assessmentsVo) function ", 0, p_e);
		} finally {
			// Reached whether or not the insert threw; because setTransactionSuccessful comes only
			// after a returned insert, a failure leaves the transaction unmarked.
			Common.endTransaction();
		}
		return m_isInserted;
	}

	/**
	 * Reuses one compiled statement for every element inside a single transaction, which is marked
	 * successful only after every element has executed.
	 */
	public void insertItemsRequiredFromData(ArrayList<ItemsRequiredFromVo> p_itemsRequiredFromVo) throws CustomException {
		SQLiteStatement m_preStatement = null;
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			String m_insertQuery = "INSERT INTO ItemRequiredFrom(ItemRequiredFromId,ItemRequiredFromName) VALUES (?,?)";
			m_preStatement = Common.SQLITE_DATABASE.compileStatement(m_insertQuery);
			for (ItemsRequiredFromVo m_itemsRequiredFromVo : p_itemsRequiredFromVo) {
				// Both values are bound as text, e.g. id 7 and name "Store" bind "7" to parameter
				// 1 and "Store" to parameter 2; String.valueOf turns a null name into the text
				// "null".
				String[] m_values = new String[] {String.valueOf(m_itemsRequiredFromVo.getItemsRequiredFromId()), String.valueOf(m_itemsRequiredFromVo.getItemsRequiredFromName()) };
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
			throw new CustomException("error in insertItemsRequiredFromData() function ", 0, p_e);
		} finally {
			if (m_preStatement != null) {
				// Closing the statement here releases it even when an element failed partway
				// through the list.
				m_preStatement.close();
			}
			Common.endTransaction();
		}
	}

	public void updateItemsRequiredFromData(ItemsRequiredFromVo p_itemsRequiredFromVo, String[] p_whereClauses, String[] p_whereArgs) throws CustomException {
		try {

			Common.SQLITE_DATABASE.beginTransaction();
			// Every row matched by the where clause receives the same id and name from the given
			// object.
			Common.SQLITE_DATABASE.update("ItemRequiredFrom", getContentValues(p_itemsRequiredFromVo), Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), p_whereArgs);
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in updateItemsRequiredFromData()", 0, p_e);
		} finally {
			Common.endTransaction();
		}
	}

	public void deleteItemsRequiredFromData(String[] p_whereClauses, String[] p_whereArgs) throws CustomException {
		try {
			// Runs without a transaction, and the count of deleted rows is discarded.
			Common.SQLITE_DATABASE.delete("ItemRequiredFrom", Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), p_whereArgs);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteItemsRequiredFromData() function ", 0, p_e);
		}
	}

	public void deleteAllItemsRequiredFromData() throws CustomException {
		try {
			// A null where clause makes SQLiteDatabase.delete remove every row.
			Common.SQLITE_DATABASE.delete("ItemRequiredFrom", null, null);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteAllItemsRequiredFromData() function ", 0, p_e);
		}
	}

	public boolean isItemsRequiredFromExist() {
		boolean m_isExist = false;
		try {
			// COUNT over the name column counts only non-null names, so a table whose rows all
			// have null names reports false.
			String selectQuery = "SELECT COUNT(ItemRequiredFromName) FROM ItemRequiredFrom";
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
