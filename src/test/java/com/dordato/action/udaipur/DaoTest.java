/*
 * Tests the DAOs directly against the database opened at start-up, reading results back with the
 * rows helper through a raw query on Common.SQLITE_DATABASE. The first test shows that failed
 * writes throw CustomException and leave nothing behind, checking this after a close and reopen.
 * The second shows that the list insert and the single insert store the same values. The third
 * shows that the image and report counts are 0 once the database is closed.
 */
package com.dordato.action.udaipur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.dordato.action.udaipur.dao.UploadDao;
import com.dordato.action.udaipur.dao.UsersDao;
import com.dordato.action.udaipur.db.Common;
import com.dordato.action.udaipur.exception.CustomException;
import com.dordato.action.udaipur.vo.UploadVo;
import com.dordato.action.udaipur.vo.UserVerificationVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The DAOs on the database the application opens at its start: no screen can make a write fail, so
 * these call the DAOs directly.
 */
public class DaoTest extends AppTest {

    /**
     * A user with only the mobile number set; passing null produces a row that violates MobileNo
     * NOT NULL.
     */
    private static UserVerificationVo user(String p_number) {
        UserVerificationVo m_user = new UserVerificationVo();
        m_user.setMobileNo(p_number);
        return m_user;
    }

    /** Every row of the query, each as the list of its values read as text. */
    private static List<List<String>> rows(String p_query) {
        // Every column is read with getString, so rows compare as text whatever their stored type.
        List<List<String>> m_rows = new ArrayList<>();
        Cursor m_cursor = Common.SQLITE_DATABASE.rawQuery(p_query, null);
        while (m_cursor.moveToNext()) {
            String[] m_row = new String[m_cursor.getColumnCount()];
            for (int i = 0; i < m_row.length; i++) {
                m_row[i] = m_cursor.getString(i);
            }
            m_rows.add(Arrays.asList(m_row));
        }
        // The cursor is closed only after the loop has read every row.
        m_cursor.close();
        return m_rows;
    }

    @Test
    public void failedWritesRollBackAndLaterWritesAreKept() throws Exception {
        UsersDao m_dao = new UsersDao();
        // The one valid user that must survive both failed writes that follow.
        m_dao.insertUserData(user(NUMBER));
        try {
            m_dao.updateUserData(user(null), new String[] {"MobileNo"}, new String[] {NUMBER});
            fail("a user without a number was written");
        } catch (CustomException p_e) {
            // MobileNo is NOT NULL
        }
        try {
            // The first entry is valid and the second is not, so the rows checked at the end show
            // whether the whole list is rolled back or only the bad entry is dropped.
            m_dao.insertUsersData(new ArrayList<>(List.of(user("9876500001"), user(null))));
            fail("a user without a number was written");
        } catch (CustomException p_e) {
            // the whole list is refused
        }
        // A write after the failures must still succeed, so the failures left no transaction open.
        m_dao.insertUserData(user("9876500002"));
        // Closing and reopening the database makes the check read what was actually committed, not
        // state held by the open connection.
        Common.closeDatabase();
        Common.checkDB(app());
        // Only NUMBER and the later number remain, in insert order, and 9876500001 from the
        // refused list is absent.
        assertEquals(List.of(List.of(NUMBER), List.of("9876500002")), rows("SELECT MobileNo FROM Users ORDER BY UserId"));
    }

    @Test
    public void listInsertStoresUnsetFieldsAsTheSingleInsertDoes() throws Exception {
        UploadVo m_complaint = new UploadVo();
        m_complaint.setUserId(NUMBER);
        m_complaint.setReportType(1);
        m_complaint.setMobileNo(NUMBER);
        m_complaint.setUploadStatus(1);
        m_complaint.setFirstName("Asha");
        m_complaint.setLastName("Mehta");
        m_complaint.setFirstPhotoPath("first.jpg");
        UploadDao m_dao = new UploadDao();
        m_dao.insertUploadData(m_complaint);
        // The same value object goes through the list insert, so both rows start from identical
        // fields, including the unset ones.
        m_dao.insertUploadData(new ArrayList<>(List.of(m_complaint)));
        List<List<String>> m_rows = rows("SELECT * FROM Upload ORDER BY UploadId");
        assertEquals(2, m_rows.size());
        // Column 0 is left out and columns 1 to 38 of the two rows must match value for value,
        // nulls included.
        assertEquals(m_rows.get(0).subList(1, 39), m_rows.get(1).subList(1, 39));
    }

    @Test
    public void countsAreZeroWithoutADatabase() {
        // With the database closed, each count method must return 0 instead of throwing.
        Common.closeDatabase();
        UploadDao m_dao = new UploadDao();
        assertEquals(List.of(0, 0, 0, 0),
                List.of(m_dao.getTotalImages(), m_dao.getClearableImages(), m_dao.getTotalReports(), m_dao.getClearableReports()));
    }
}
