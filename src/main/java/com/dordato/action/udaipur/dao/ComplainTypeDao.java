/*
 * Reads and writes the ComplainType table on the shared Common.SQLITE_DATABASE handle. Each row
 * carries a ComplainRelatedToServerId, the same column that ComplainRelatedToDao stores, so types
 * can be filtered by it. Besides the generic query, callers can list the types under one
 * related-to server id, fetch the one row matching both server ids, and translate between a type's
 * name and its server id. Inserts and updates run in a transaction that is ended in a finally
 * block through Common.endTransaction. Most failures become CustomException, while the lookups and
 * the existence check log the error and return defaults.
 */
package com.dordato.action.udaipur.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.log.CustomLogHandler;
import com.dordato.action.udaipur.vo.ComplainTypeVo;

import java.util.ArrayList;

public class ComplainTypeDao {
    /**
     * All four columns are read by name, so a projection passed to getComplainTypeData must
     * include each of them, or getColumnIndex returns -1 and the read fails.
     */
    private ComplainTypeVo getComplainTypeVo(Cursor p_cursor) {
        ComplainTypeVo m_complainTypeVo = new ComplainTypeVo();
        m_complainTypeVo.setComplainTypeId(p_cursor.getInt(p_cursor.getColumnIndex("ComplainTypeId")));
        m_complainTypeVo.setComplainTypeServerId(p_cursor.getString(p_cursor.getColumnIndex("ComplainTypeServerId")));
        m_complainTypeVo.setComplainRelatedToServerId(p_cursor.getString(p_cursor.getColumnIndex("ComplainRelatedToServerId")));
        m_complainTypeVo.setComplainTypeName(p_cursor.getString(p_cursor.getColumnIndex("ComplainTypeName")));
        return m_complainTypeVo;
    }

    /**
     * The local ComplainTypeId column is left out, so inserts and updates set only the two server
     * ids and the name.
     */
    private ContentValues getContentValues(ComplainTypeVo p_complainTypeVo) {
        ContentValues m_contentVal = new ContentValues();
        m_contentVal.put("ComplainTypeServerId",p_complainTypeVo.getComplainTypeServerId());
        m_contentVal.put("ComplainRelatedToServerId",p_complainTypeVo.getComplainRelatedToServerId());
        m_contentVal.put("ComplainTypeName",p_complainTypeVo.getComplainTypeName());
        return m_contentVal;
    }

    public ArrayList<ComplainTypeVo> getComplainTypeData(String p_selectedFields[],
                                       String p_whereClauses[],
                                       String p_whereArgs[],
                                       String p_groupByFields,
                                       String p_havingFields,
                                       String orderByFields)
                                       throws CustomException {

        // Stays null if the query yields no cursor. Otherwise the method returns a list, which is
        // empty when nothing matches.
        ArrayList<ComplainTypeVo> m_complainTypeVos = null;
        try {
            Cursor m_cursor = Common.SQLITE_DATABASE.query("ComplainType", p_selectedFields,
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses,"AND"),
                    p_whereArgs, p_groupByFields, p_havingFields, orderByFields);

            if(m_cursor != null) {
                m_complainTypeVos = new ArrayList<ComplainTypeVo>();
                while(m_cursor.moveToNext()) {
                    m_complainTypeVos.add(getComplainTypeVo(m_cursor));
                }
                m_cursor.close();
            }
        }
        catch(Throwable e){
            CustomLogHandler.printErrorlog(e);
            // The original Throwable is kept as the cause of the CustomException, so the root
            // error reaches the caller.
            throw new CustomException("error in getComplainTypeData() function " , 0, e);
        }
        return m_complainTypeVos;
    }

    /**
     * Lists every type whose ComplainRelatedToServerId equals the argument. It reads all columns
     * (null projection) and builds each vo inline rather than through getComplainTypeVo. It
     * returns null only if the query yields no cursor.
     */
    public ArrayList<ComplainTypeVo> getComplainTypeDataBasedOnComplainRelatedToServerId(String p_complainRelatedToServerId) throws CustomException {
        ArrayList<ComplainTypeVo> m_complainTypeVos = null;
        try {
            Cursor m_cursor = Common.SQLITE_DATABASE.query("ComplainType", null,
                    Common.DB_ADAPTER.generateWhereClause(new String[]{"ComplainRelatedToServerId"},
                            "AND"),
                    new String[]{p_complainRelatedToServerId},null, null, null);

            if(m_cursor != null) {
                m_complainTypeVos = new ArrayList<ComplainTypeVo>();
                while(m_cursor.moveToNext()) {
                    ComplainTypeVo m_complainTypeVo = new ComplainTypeVo();
                    m_complainTypeVo.setComplainTypeId(m_cursor.getInt(
                            m_cursor.getColumnIndex("ComplainTypeId")));
                    m_complainTypeVo.setComplainRelatedToServerId(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainRelatedToServerId")));
                    m_complainTypeVo.setComplainTypeServerId(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainTypeServerId")));
                    m_complainTypeVo.setComplainTypeName(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainTypeName")));
                    m_complainTypeVos.add(m_complainTypeVo);
                }
                m_cursor.close();
            }
        }
        catch(Throwable e){
            CustomLogHandler.printErrorlog(e);
            throw new CustomException("error in getComplainTypeData() function " , 0, e);
        }
        return m_complainTypeVos;
    }
    /**
     * Looks up the type matching both server ids and returns null when nothing matches. If several
     * rows match, each one replaces the vo, so the last row read is returned.
     */
    public ComplainTypeVo getSelectedComplainTypeData(String p_complainRelatedToServerId,String p_complainTypeServerId) throws CustomException {
        ComplainTypeVo m_complainTypeVo = null;
        try {
            Cursor m_cursor = Common.SQLITE_DATABASE.query("ComplainType", null,
                    Common.DB_ADAPTER.generateWhereClause(new String[]{"ComplainRelatedToServerId",
                                    "ComplainTypeServerId"},
                            "AND"),
                    new String[]{p_complainRelatedToServerId,p_complainTypeServerId},null, null, null);

            if(m_cursor != null) {
                while(m_cursor.moveToNext()) {
                    m_complainTypeVo = new ComplainTypeVo();
                    m_complainTypeVo.setComplainTypeId(m_cursor.getInt(
                            m_cursor.getColumnIndex("ComplainTypeId")));
                    m_complainTypeVo.setComplainRelatedToServerId(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainRelatedToServerId")));
                    m_complainTypeVo.setComplainTypeServerId(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainTypeServerId")));
                    m_complainTypeVo.setComplainTypeName(m_cursor.getString(
                            m_cursor.getColumnIndex("ComplainTypeName")));
                }
                m_cursor.close();
            }
        }
        catch(Throwable e){
            CustomLogHandler.printErrorlog(e);
            throw new CustomException("error in getComplainTypeData() function " , 0, e);
        }
        return m_complainTypeVo;
    }
    /**
     * Returns "" when no row matches or the query throws. When several rows share the server id,
     * only the first one is read.
     */
    public String getComplainTypeNameFromComplainTypeServerId(String complainTypeServerId){
        String complainTypeName = "";
        Cursor cursor =null;
        try{
            String selectQuery = "SELECT ComplainTypeName FROM ComplainType WHERE ComplainTypeServerId=?";
            cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[]{complainTypeServerId});
            if(cursor.moveToFirst()){
                complainTypeName = cursor.getString(cursor.getColumnIndex("ComplainTypeName"));
            }
        }catch (Exception p_e){
            CustomLogHandler.printErrorlog(p_e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return complainTypeName;
    }
    /**
     * Reverse lookup from name to server id, with the same "" default and first-match rule as the
     * lookup above.
     */
    public String getComplainTypeServerIdFromComplainTypeName(String complainTypeName){
        String complainTypeId = "";
        Cursor cursor =null;
        try{
            String selectQuery = "SELECT ComplainTypeServerId FROM ComplainType WHERE ComplainTypeName=?";
            cursor = Common.SQLITE_DATABASE.rawQuery(selectQuery, new String[]{complainTypeName});
            if(cursor.moveToFirst()){
                complainTypeId = cursor.getString(cursor.getColumnIndex("ComplainTypeServerId"));
            }
        }catch (Exception p_e){
            CustomLogHandler.printErrorlog(p_e);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return complainTypeId;
    }

    public long insertComplainTypeData(ComplainTypeVo p_complainTypeVo)
            throws CustomException {
        long m_isInserted =0;
        try{
            // beginning of transaction
            Common.SQLITE_DATABASE.beginTransaction();

            // Holds the new row id, or -1 when SQLite rejects the row. The value is returned once
            // the transaction has ended.
            m_isInserted = Common.SQLITE_DATABASE.insert("ComplainType", null, getContentValues(p_complainTypeVo));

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
     * Inserts the whole list in one transaction, reusing one compiled statement that is rebound
     * per element. An empty list commits without inserting anything.
     */
    public void insertComplainTypeData(ArrayList<ComplainTypeVo> p_complainTypeVo) throws CustomException {
        SQLiteStatement m_preStatement = null;
        try{
            // beginning of transaction
            Common.SQLITE_DATABASE.beginTransaction();

            String m_insertQuery = "INSERT INTO ComplainType(ComplainTypeServerId,ComplainRelatedToServerId,ComplainTypeName) VALUES (?,?,?)";

            m_preStatement = Common.SQLITE_DATABASE.compileStatement(m_insertQuery);
            for(ComplainTypeVo m_complainTypeVo : p_complainTypeVo)
            {
                // The value order must match the column order in the INSERT. String.valueOf turns
                // a null field into the text "null", so bindString never receives null.
                String m_values[] ={String.valueOf(m_complainTypeVo.getComplainTypeServerId()),
                        String.valueOf(m_complainTypeVo.getComplainRelatedToServerId()),
                        String.valueOf(m_complainTypeVo.getComplainTypeName())};
                for(int i = 0; i < m_values.length; i++)
                {
                    // Placeholders are 1-based, so value i goes to position i + 1.
                    m_preStatement.bindString(i + 1, m_values[i]); // bind values to the statement.
                }
                m_preStatement.execute();
            }

            // set transaction successfully
            Common.SQLITE_DATABASE.setTransactionSuccessful();
            m_preStatement.clearBindings();
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in insertComplainTypeData() function " , 0, p_e);
        }finally {
            // The statement can still be null if beginTransaction or compileStatement threw first.
            if (m_preStatement != null) {
                m_preStatement.close();
            }
            // ending  of transaction
            Common.endTransaction();
        }
    }

    /**
     * Sets all three mapped columns on every matching row, including ComplainRelatedToServerId. A
     * vo carrying a different related-to id therefore moves the matching rows under that id.
     */
    public void updateComplainTypeData(ComplainTypeVo p_complainTypeVo,String p_whereClauses[],
                                               String p_whereArgs[]) throws CustomException {
        try{
            // beginning of transaction
            Common.SQLITE_DATABASE.beginTransaction();

            Common.SQLITE_DATABASE.update("ComplainType", getContentValues(p_complainTypeVo),
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
                    p_whereArgs);
            // set transaction successfully
            Common.SQLITE_DATABASE.setTransactionSuccessful();
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in updateComplainTypeData()" , 0, p_e);
        }finally {
            // ending  of transaction
            Common.endTransaction();
        }
    }

    /**
     * Runs as a single delete with no explicit transaction.
     */
    public void deleteComplainTypeData(String p_whereClauses[],String p_whereArgs[]) throws CustomException {
        try{
            Common.SQLITE_DATABASE.delete("ComplainType",
                    Common.DB_ADAPTER.generateWhereClause(p_whereClauses, "AND"),
                    p_whereArgs);
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in deleteComplainTypeData() function " , 0, p_e);
        }
    }
    public void deleteAllComplainTypeData() throws CustomException {
        try{
            // A null where clause and null args delete every row in the table.
            Common.SQLITE_DATABASE.delete("ComplainType",null,null);
        }catch (Throwable p_e){
            CustomLogHandler.printErrorlog(p_e);
            throw new CustomException("error in deleteAllComplainTypeData() function " , 0, p_e);
        }
    }
    public boolean isComplainTypeExist(){
        boolean m_isExist = false;
        try{
            // COUNT of a column skips nulls, so only rows with a non-null type name make this
            // true.
            String selectQuery = "SELECT COUNT(ComplainTypeName) FROM ComplainType";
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
            // Any error is logged and swallowed, which leaves the result false.
            CustomLogHandler.printErrorlog(p_e);
        }
        return m_isExist;
    }
}
