/*
 * Reads and writes the ComplainRelatedTo table through the shared Common.SQLITE_DATABASE handle.
 * Reads turn each row into a ComplainRelatedToVo through getComplainRelatedToVo, single-row writes
 * go through getContentValues, and the bulk insert binds a compiled statement instead. Inserts and
 * updates run inside a transaction that is ended in a finally block via Common.endTransaction,
 * while deletes run without one. Query, insert, update and delete failures are logged and rethrown
 * as CustomException, whereas the name and id lookups and the existence check log the error and
 * return a default.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.ComplainRelatedToVo;

import java.util.ArrayList;

public class ComplainRelatedToDao {
    /**
     * Columns are read by name, so the cursor must include all three. A projection that leaves one
     * out makes getColumnIndex return -1, and the read fails.
     */
    private ComplainRelatedToVo getComplainRelatedToVo(Cursor p_cursor) {
        ComplainRelatedToVo m_complainRelatedToVo = new ComplainRelatedToVo();
        m_complainRelatedToVo.setComplainRelatedToId(p_cursor.getInt(p_cursor.getColumnIndex("ComplainRelatedToId")));
        m_complainRelatedToVo.setComplainRelatedToServerId(p_cursor.getString(p_cursor.getColumnIndex("ComplainRelatedToServerId")));
        m_complainRelatedToVo.setComplainRelatedToName(p_cursor.getString(p_cursor.getColumnIndex("ComplainRelatedToName")));
        return m_complainRelatedToVo;
    }

    /**
     * The local ComplainRelatedToId column is left out, so inserts and updates only ever set the
     * server id and the name.
     */
    private ContentValues getContentValues(ComplainRelatedToVo p_complainRelatedToVo) {
        ContentValues m_contentVal = new ContentValues();
        m_contentVal.put("ComplainRelatedToServerId",p_complainRelatedToVo.getComplainRelatedToServerId());
        m_contentVal.put("ComplainRelatedToName",p_complainRelatedToVo.getComplainRelatedToName());
        return m_contentVal;
    }

    public ArrayList<ComplainRelatedToVo> getComplainRelatedToData(String p_selectedFields[],
                                       String p_whereClauses[],
                                       String p_whereArgs[],
                                       String p_groupByFields,
                                       String p_havingFields,
                                       String orderByFields)
                                       throws CustomException
    {
        // Stays null if the query yields no cursor. Otherwise the method returns a list, which is
        // empty when no row matches.
        ArrayList<ComplainRelatedToVo> m_complainRelatedToVos = null;
        try {
            Cursor m_cursor = Common.SQLITE_DATABASE.query("ComplainRelatedTo", p_selectedFields,
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses,"AND"),
                    p_whereArgs, p_groupByFields, p_havingFields, orderByFields);

            if(m_cursor != null) {
                m_complainRelatedToVos = new ArrayList<ComplainRelatedToVo>();
                while(m_cursor.moveToNext()) {
                    m_complainRelatedToVos.add(getComplainRelatedToVo(m_cursor));
                }
                m_cursor.close();
            }
        }
        catch(Throwable e){
            // Any Throwable is wrapped in CustomException with the original kept as the cause, so
            // callers handle one checked exception type.
            CustomLogHandler.printErrorlog(e);
            throw new CustomException("error in getComplainRelatedToData() function " , 0, e);
        }
        return m_complainRelatedToVos;
    }

    public String getComplainRelatedToNameFromComplainRelatedToServerId(String complainRelatedToServerId){
        // An empty string is returned both when no row matches and when the query throws, so the
        // result alone can't tell a missing row from an error.
        String complainRelatedToName = "";
        Cursor cursor =null;
        try{
            String selectQuery = "SELECT ComplainRelatedToName FROM ComplainRelatedTo WHERE ComplainRelatedToServerId=?";
            cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[]{complainRelatedToServerId});
            // moveToFirst reads only the first match. If several rows share the server id, the
            // rest are ignored.
            if(cursor.moveToFirst()){
                complainRelatedToName = cursor.getString(cursor.getColumnIndex("ComplainRelatedToName"));
            }
        }catch (Exception p_e){
            CustomLogHandler.printErrorlog(p_e);
        }finally {
            // The finally block closes the cursor even when the query or the read throws.
            if(cursor != null){
                cursor.close();
            }
        }
        return complainRelatedToName;
    }
    /**
     * Reverse of the lookup above: finds the server id for a name, returning "" on no match or on
     * error, and the first match when names repeat.
     */
    public String getComplainRelatedToServerIdFromComplainRelatedToName(String complainRelatedToName){
        String complainRelatedToId = "";
        Cursor cursor =null;
        try{
            String selectQuery = "SELECT ComplainRelatedToServerId FROM ComplainRelatedTo WHERE ComplainRelatedToName=?";
            cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[]{complainRelatedToName});
            if(cursor.moveToFirst()){
                complainRelatedToId = cursor.getString(cursor.getColumnIndex("ComplainRelatedToServerId"));
            }
        }catch (Exception p_e){
            CustomLogHandler.printErrorlog(p_e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return complainRelatedToId;
    }

    public long insertComplainRelatedToData(ComplainRelatedToVo p_complainRelatedToVo) throws CustomException {
        long m_isInserted =0;
        try{
            // beginning of transaction
            Common.SQLITE_DATABASE.beginTransaction();

            // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected. That
            // value is returned once the transaction has ended.
            m_isInserted = Common.SQLITE_DATABASE.insert("ComplainRelatedTo", null, getContentValues(p_complainRelatedToVo));

            // set transaction successfully
            Common.SQLITE_DATABASE.setTransactionSuccessful();
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in insertAssessmentsData(AssessmentsVo p_assessmentsVo) function " , 0, p_e);
        }finally {
            // ending  of transaction
            Common.endTransaction();
        }

        return m_isInserted;
    }

    /**
     * Inserts every element in one transaction, using a single compiled statement that is rebound
     * for each row instead of compiling SQL per element. An empty list runs no inserts.
     */
    public void insertComplainRelatedToData(ArrayList<ComplainRelatedToVo> p_complainRelatedToVo) throws CustomException {
        SQLiteStatement m_preStatement = null;
        try{
                // beginning of transaction
                Common.SQLITE_DATABASE.beginTransaction();

                String m_insertQuery = "INSERT INTO ComplainRelatedTo(ComplainRelatedToServerId,ComplainRelatedToName) VALUES (?,?)";

                m_preStatement = Common.SQLITE_DATABASE.compileStatement(m_insertQuery);
                for(ComplainRelatedToVo m_complainRelatedToVo : p_complainRelatedToVo)
                {
                    // String.valueOf turns a null field into the text "null", so bindString never
                    // receives null and the column stores that text.
                    String m_values[] ={String.valueOf(m_complainRelatedToVo.getComplainRelatedToServerId()),
                            String.valueOf(m_complainRelatedToVo.getComplainRelatedToName())};
                    for(int i = 0; i < m_values.length; i++)
                    {
                        // Statement placeholders are 1-based, so value i binds to position i + 1.
                        // The array order must match the column order in the INSERT.
                        m_preStatement.bindString(i + 1, m_values[i]); // bind values to the statement.
                    }
                    m_preStatement.execute();
                }

                // set transaction successfully
                Common.SQLITE_DATABASE.setTransactionSuccessful();
                m_preStatement.clearBindings();
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in insertComplainRelatedToData() function " , 0, p_e);
        }finally {
            // The null check covers a failure in beginTransaction or compileStatement, which can
            // happen before the statement exists.
            if (m_preStatement != null) {
                m_preStatement.close();
            }
            // ending  of transaction
            Common.endTransaction();
        }
    }

    public void updateComplainRelatedToData(ComplainRelatedToVo p_complainRelatedToVo,
                                   String p_whereClauses[],
                                   String p_whereArgs[]) throws CustomException
    {
        try{
            // beginning of transaction
            Common.SQLITE_DATABASE.beginTransaction();

            // Writes the vo's server id and name into every row matching the where clause. The
            // local id is never changed.
            Common.SQLITE_DATABASE.update("ComplainRelatedTo", getContentValues(p_complainRelatedToVo),
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
                    p_whereArgs);

            // set transaction successfully
            Common.SQLITE_DATABASE.setTransactionSuccessful();
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in updateComplainRelatedToData()" , 0, p_e);
        }finally {
            // ending  of transaction
            Common.endTransaction();
        }
    }

    public void deleteComplainRelatedToData(String p_whereClauses[],
                                   String p_whereArgs[]) throws CustomException {
        try{
            // Runs as a single statement without an explicit transaction.
            Common.SQLITE_DATABASE.delete("ComplainRelatedTo",
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
                    p_whereArgs);
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in deleteComplainRelatedToData() function " , 0, p_e);
        }
    }
    public void deleteAllComplainRelatedToData() throws CustomException {
        try{
            // A null where clause with null args removes every row in the table.
            Common.SQLITE_DATABASE.delete("ComplainRelatedTo",
                    null,
                    null);
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in deleteAllComplainRelatedToData() function " , 0, p_e);
        }
    }
    public boolean isComplainRelatedToExist(){
        boolean m_isExist = false;
        try{
            // COUNT over the name column counts only rows whose name is not null, so rows with a
            // null name alone leave the result false.
            String selectQuery = "SELECT COUNT(ComplainRelatedToName) FROM ComplainRelatedTo";
            Cursor m_cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery,null);
            if(m_cursor != null)
            {
                if(m_cursor.moveToNext()){
                    int count = m_cursor.getInt(0);
                    if(count > 0){
                        m_isExist = true;
                    }
                }
                m_cursor.close();
            }
        }catch (Throwable p_e){
            // Errors are logged and swallowed, which leaves the result false.
            CustomLogHandler.printErrorlog(p_e);
        }
        return m_isExist;
    }
}
