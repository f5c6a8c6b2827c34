package com.dordato.action.udaipur.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;

public class Common
{
	public static DataBaseHelper DB_ADAPTER = null;
	public static SQLiteDatabase SQLITE_DATABASE = null;
	

	/**
	 * This is synchronized so that concurrent callers create only one helper. Errors are only
	 * logged, so SQLITE_DATABASE may still be null on return.
	 */
	public static synchronized void checkDB(final Context p_context)
	{
		try
		{

			if (DB_ADAPTER == null)
			{
				DB_ADAPTER = new DataBaseHelper(p_context);
				SQLITE_DATABASE = DB_ADAPTER.openToWrite();
			}
			// This reopens the handle when the helper exists but its earlier open produced no
			// database.
			if (SQLITE_DATABASE == null)
			{
				SQLITE_DATABASE = DB_ADAPTER.openToWrite();
			}
			
		} catch (CustomException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} catch (NullPointerException p_e) {
			CustomLogHandler.printErrorlog(p_e);
		} catch (Exception p_e) {
			CustomLogHandler.printErrorlog(p_e);
		}
	}


	/**
	 * Ends the open transaction of SQLITE_DATABASE, if any. DAOs call it in finally, so a write that
	 * threw is rolled back, and a database that checkDB left null throws nothing here.
	 */
	public static void endTransaction()
	{
		if (SQLITE_DATABASE != null && SQLITE_DATABASE.inTransaction())
		{
			SQLITE_DATABASE.endTransaction();
		}
	}

	/**
	 * Closes the database helper if it has been created.
	 */
	public static synchronized void closeDatabase()
	{
		try
		{
			if (DB_ADAPTER != null)
			{
				DB_ADAPTER.close();
				
			}
			
		}
		catch (Throwable p_e)
		{
			CustomLogHandler.printErrorlog(p_e);
		}
	}
	
}
