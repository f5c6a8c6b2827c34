package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.UserVerificationVo;

import java.util.ArrayList;

/**
 * All methods use the shared handle Common.SQLITE_DATABASE, so Common.checkDB must have opened it
 * first.
 */
public class UsersDao {

	/**
	 * Description : used to get user information from cursor Objects. 		
	 * Function Name:getUsersVo
	 * @param p_cursor
	 * @return
	 */
	private  UserVerificationVo getUsersVo(final Cursor p_cursor){

		final UserVerificationVo m_usersVo =  new UserVerificationVo();
		
		// Columns are found by name, so the cursor must contain both UserId and MobileNo. Callers
		// of getUsersData must select both or pass null for all columns.
		m_usersVo.setUserId(p_cursor.getInt(p_cursor.getColumnIndex("UserId")));
		m_usersVo.setMobileNo(p_cursor.getString(p_cursor.getColumnIndex("MobileNo")));
		
		return m_usersVo;
	}
	
	/**
	 * DESCRIPTION : USED FOR PUTTING VALUES INTO CONENTVALUES.
	 * FUNCTION NAME: getContentValues
	 * @param  p_usersVo
	 * @return
	 */
	private ContentValues getContentValues(final UserVerificationVo p_usersVo)
	{
		final ContentValues m_contentVal =  new ContentValues();
		
		// Only MobileNo is written, so inserts and updates never set UserId.
		m_contentVal.put("MobileNo", p_usersVo.getMobileNo());
		
		return m_contentVal;
	}
	
	/**
	 * DESCRIPTION : METHOD FOR GET USERS DATA FROM USERS TABLE.
	 * FUNCTION NAME : getUsersData
	 * @param p_selectedFields
	 * @param p_whereClauses
	 * @param p_whereArgs
	 * @param p_groupByFields
	 * @param p_havingFields
	 * @param orderByFields
	 * @return
	 * @throws CustomException
	 */
	public ArrayList<UserVerificationVo> getUsersData(final String[] p_selectedFields,
			final String[] p_whereClauses,final String[] p_whereArgs,final String p_groupByFields,
			final String p_havingFields,final String orderByFields) throws CustomException{
		Cursor m_cursor= null;
		ArrayList<UserVerificationVo> m_usersVos = null;
		try{				
			
			// The clauses are joined with AND. The values in p_whereArgs fill their ? placeholders
			// in order.
			m_cursor = Common.SQLITE_DATABASE.query("Users", p_selectedFields,Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), 
					p_whereArgs, p_groupByFields, p_havingFields, orderByFields);
			
			if(m_cursor != null)
			{
				// The result is null only when no cursor comes back. When no row matches, the list
				// is empty.
				m_usersVos = new ArrayList<UserVerificationVo>();
				while(m_cursor.moveToNext()){
					m_usersVos.add(getUsersVo(m_cursor));
					}
			}
			
			
		}catch(Throwable e)
		{
			CustomLogHandler.printErrorlog(e);
			// Any failure, including a database that was never opened, reaches the caller as a
			// CustomException with the cause attached.
			throw new CustomException("error in getUsersData() function ",0, e);
			
		}
		finally
		{
			if (m_cursor != null) {
				m_cursor.close();
			}
		}
		return m_usersVos;
	}
	
	/**
	 * DESCRIPTION : METHOD FOR INSERT DATA IN TO TABLE.
	 * FUNCTION NAME : insertUserData
	 * @param p_userVo
	 * @return
	 * @throws CustomException
	 */
	public long insertUserData(final UserVerificationVo p_userVo)throws CustomException
	{
		try{
			Common.SQLITE_DATABASE.beginTransaction();
			// The value returned is the new row id from SQLiteDatabase.insert, or -1 when the row
			// was not inserted.
			final long m_isInserted=Common.SQLITE_DATABASE.insert("Users", null, getContentValues(p_userVo));
			Common.SQLITE_DATABASE.setTransactionSuccessful();
			return m_isInserted;
		}
		catch(Throwable p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in insertAssessmentsData(AssessmentsVo p_assessmentsVo) function ",0, p_e);
		}
		finally
		{
			Common.endTransaction();
		}
	}
	
	/**
	 * Description : Insert a list of users in one transaction.
	 * Function Name : insertUsersData
	 * @param p_usersVo
	 * @throws CustomException
	 */
	public void insertUsersData(final ArrayList<UserVerificationVo> p_usersVo)
			throws CustomException {
		SQLiteStatement m_preStatement = null;
		try {
			Common.SQLITE_DATABASE.beginTransaction();
		
			// One compiled statement is reused for every user, and all rows commit in a single
			// transaction. An empty list commits a transaction with no rows.
			final String m_insertQuery="INSERT INTO Users(MobileNo) VALUES (?)";
			
			m_preStatement=Common.SQLITE_DATABASE.compileStatement(m_insertQuery);

			for (final UserVerificationVo m_userVo:p_usersVo)
			{
				String[] m_values = {m_userVo.getMobileNo()};
				int i = 0;
				// SQLite parameters start at 1, so value 0 is bound to the first ?. The index is
				// advanced inside the bind call. A missing number is bound as SQL NULL, which
				// MobileNo refuses, so the list is rolled back.
				for (i = 0; i < m_values.length;)
				{				
					DatabaseUtils.bindObjectToProgram(m_preStatement, i + 1, m_values[i++]);
				}
				m_preStatement.execute();
			}
			Common.SQLITE_DATABASE.setTransactionSuccessful();
			m_preStatement.clearBindings();
			
		} catch (final Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(
					"error in insertUsersData() function ",
					0, p_e);
		} finally {
			if (m_preStatement != null) {
				m_preStatement.close();
			}
			Common.endTransaction();
		}
	}
	
	public void updateUserData(final UserVerificationVo p_userVo,final String[] p_whereClauses,
			final String[] p_whereArgs)
			throws CustomException {
		try {
			Common.SQLITE_DATABASE.beginTransaction();
			
			// Every row matching the clauses gets the same MobileNo.
			Common.SQLITE_DATABASE.update("Users", getContentValues(p_userVo),Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"), 
					p_whereArgs);
			Common.SQLITE_DATABASE.setTransactionSuccessful();
		} catch (final Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException(
					"error in updateUserData()",
					0, p_e);
		} finally {
			Common.endTransaction();
		}
	}

	/**
	 * Description : will delete particular users data .
	 * Function Name : deleteUserData
	 * @param p_whereClauses
	 * @param p_whereArgs
	 * @throws CustomException
	 */
	public void deleteUserData(final String[] p_whereClauses,final String[] p_whereArgs)throws CustomException{
		try {
			Common.SQLITE_DATABASE.delete("Users",Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),p_whereArgs);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteUserData() function ",
					0, p_e);
		}
	}
	
	public void deleteAllUsersData()throws CustomException{
		try {
			// With a null where clause, every row in Users is deleted.
			Common.SQLITE_DATABASE.delete("Users",null,null);
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
			throw new CustomException("error in deleteAllUsersData() function ",
					0, p_e);
		}
	}
	
	/**
	 * This method is used to check User already registered or not.
	 * @return
	 * 		true, it means table is not empty
	 */
	public boolean isUserExist() {
		Cursor m_cursor = null;
		boolean m_isExist = false;
		try {
			m_cursor = Common.SQLITE_DATABASE.query("Users",
					null, null, null, null, null, null);
			if (m_cursor != null) {
				// Any row at all counts as registered. A failed query is logged and reported as
				// false.
				if (m_cursor.getCount() > 0) {
					m_isExist = true;
				}
				m_cursor.close();

			}
		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_isExist;
	}

	/**
	 * This method is used to fetch the user id of the first user in database
	 * @return
	 * 		user id
	 */
	public int getUserId() {
		Cursor m_cursor = null;
		int m_userId = 0;
		try {
			m_cursor = Common.SQLITE_DATABASE.query("Users",
					null, null, null, null, null, null);
			// The query has no ordering, so "first" means the first row SQLite returns. The result
			// is 0 when the table is empty or the query fails.
			if (m_cursor != null && m_cursor.moveToNext()) {
				m_userId = m_cursor.getInt(m_cursor
						.getColumnIndex("UserId"));
			}
			if (m_cursor != null) {
				m_cursor.close();
			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_userId;
	}
	
	/**
	 * This method is used to fetch the mobile number of the first user in database
	 * @return
	 * 		mobile number
	 */
	public String getUserMobileNumber() {
		Cursor m_cursor = null;
		String m_mobileNumber = "";
		try {
			m_cursor = Common.SQLITE_DATABASE.query("Users",
					null, null, null, null, null, null);
			// The result is an empty string when there is no row or the query fails.
			if (m_cursor != null && m_cursor.moveToNext()) {
				m_mobileNumber = m_cursor.getString(m_cursor
						.getColumnIndex("MobileNo"));
			}
			if (m_cursor != null) {
				m_cursor.close();
			}

		} catch (Throwable p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
		return m_mobileNumber;
	}
	
	public String getFormArray()
	{
		return null;
	}
}
