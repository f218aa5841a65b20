/*
 * Exercises the search history kept by DBManager. addAutoValue stores a name only once and does
 * not store empty or null values. valueExist needs an exact match. selectAutoValues returns the
 * rows that contain the given text anywhere, at most ten of them.
 */
package com.drarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.drarolor.datebase.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Closes the cursor after counting, so each query's cursor is released.
     */
    static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void searchedNamesAreKeptOnceAndOfferedByAnyPart() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        assertFalse(db.valueExist("星河科技"));
        db.addAutoValue("星河科技");
        db.addAutoValue("");
        db.addAutoValue(null);
        assertTrue(db.valueExist("星河科技"));
        assertFalse(db.valueExist("星河"));
        // An empty filter matches every row, so a count of 1 shows the empty and null values were
        // not stored.
        assertEquals(1, count(db.selectAutoValues("")));
        Cursor offered = db.selectAutoValues("河科");
        offered.moveToFirst();
        assertEquals("星河科技", offered.getString(offered.getColumnIndex("value")));
        offered.close();

        for (int i = 0; i < 12; i++) {
            db.addAutoValue("深圳" + i);
        }
        // Twelve 深圳 names are stored, but only ten are offered.
        assertEquals(10, count(db.selectAutoValues("深圳")));
        assertEquals(0, count(db.selectAutoValues("上海")));
        db.dbClose();
    }
}
