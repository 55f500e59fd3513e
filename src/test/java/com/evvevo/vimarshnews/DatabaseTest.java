/*
 * Runs the app's SQLite helper under Robolectric, opening a new Database_BarhaKhari on the test
 * application before each test and closing it after. One test seeds two misc rows and checks
 * update and read by id, including an id never seeded. The other stores a twelve-field bookmark,
 * reads it back with its id appended, changes its flag, and checks that a null field makes the
 * insert fail.
 */
package com.evvevo.vimarshnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvevo.vimarshnews.database.Database_BarhaKhari;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The misc cache rows and the bookmark table on the device's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Database_BarhaKhari db;

    @Before
    public void open() {
        db = new Database_BarhaKhari(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void miscRowsAreUpdatedAndReadByTheirId() {
        // The first assertion expects an empty misc table, so the test relies on each test
        // starting with an empty database.
        assertTrue(db.is_TABLE_MISC_Empty());
        // Two identical seed rows; the assertions below rely on them getting ids 1 and 2.
        db.insertInto_Misc("No data yet");
        db.insertInto_Misc("No data yet");
        assertFalse(db.is_TABLE_MISC_Empty());

        // updateMiscData returns the number of rows changed: 1 for id 2, which leaves id 1 with
        // its seed text.
        assertEquals(1, db.updateMiscData("[{\"title\":\"t\"}]", 2));
        assertEquals("[{\"title\":\"t\"}]", db.return_List_Misc(2));
        assertEquals("No data yet", db.return_List_Misc(1));
        // a row that was never seeded is neither updated nor read
        assertEquals(0, db.updateMiscData("x", 3));
        assertNull(db.return_List_Misc(3));
    }

    @Test
    public void aBookmarkIsStoredReadBackAndFlagged() {
        String[] fields = {"title", "sub", "reporter", "desc", "2024-05-30", "10:00", "http://i", "http://l",
                "http://m", "top", "bottom", "1"};
        // A positive return is taken as the new row's id and is used below to read and update the
        // row.
        long id = db.insertIntoTableBOOKMARKList(fields);
        assertTrue(id > 0);

        String[] row = db.return_BOOKMARKList_ID(String.valueOf(id));
        // The returned row holds the twelve stored fields in insert order, then the id at index
        // 12.
        assertArrayEquals(fields, Arrays.copyOf(row, 12));
        assertEquals(String.valueOf(id), row[12]);

        // Index 11 holds the flag that updateBookMarked sets; the call returns the count of rows
        // changed.
        assertEquals(1, db.updateBookMarked("0", String.valueOf(id)));
        assertEquals("0", db.return_BOOKMARKList_ID(String.valueOf(id))[11]);
        // An id with no row changes nothing and returns 0.
        assertEquals(0, db.updateBookMarked("0", "999"));

        // every column is required
        fields[3] = null;
        // A failed insert is reported as -1 rather than as an exception.
        assertEquals(-1, db.insertIntoTableBOOKMARKList(fields));
    }
}
