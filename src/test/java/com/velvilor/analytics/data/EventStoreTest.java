/*
 * Checks the analytics Room database that page events are stored in. A page view is first sent
 * through PageTracker the way the app sends one, and the caller carries on without failing. Then a
 * separate in-memory SdpDataBase is built, so its contents depend only on what the test writes
 * into it. The test lists its events tables from sqlite_master, inserts two rows into one table
 * and reads back their ids, and checks which DAO class eventDao returns.
 */
package com.velvilor.analytics.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.net.PageTracker;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Test
    public void store_hasOneTablePerLevelWithGrowingIds_andUsesTheGivenDao() {
        // the app's path: a page event goes through AnalysisTracker to the store, which the hidden
        // SdpDataBase.getInstance does not open here; the caller carries on
        PageTracker.trackPageView(RuntimeEnvironment.getApplication(), "SPUploadIDCardActivity");

        // Room throws IllegalStateException on main-thread queries unless allowMainThreadQueries
        // is set, and the test queries on the Robolectric main thread.
        SdpDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SdpDataBase.class)
                .allowMainThreadQueries().build();
        List<String> tables = new ArrayList<>();
        // In LIKE the underscore matches any single character, so Room's own bookkeeping tables
        // are left out while events_1 to events_4 match; ORDER BY name fixes the order the
        // assertion compares.
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'events_%' ORDER BY name", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        // The comparison is exact, so a fifth level table, a missing one or a renamed one all fail
        // here.
        assertEquals(java.util.Arrays.asList("events_1", "events_2", "events_3", "events_4"), tables);

        // A single two-row insert with six bind arguments that leaves id out, so SQLite assigns
        // the ids itself.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO events_3 (event, content, time) VALUES (?, ?, ?), (?, ?, ?)",
                new Object[]{"a", "{}", 1L, "b", "{}", 2L});
        try (Cursor c = db.query("SELECT id FROM events_3 ORDER BY id", null)) {
            assertTrue(c.moveToNext());
            int first = c.getInt(0);
            assertTrue(c.moveToNext());
            // On a fresh table the ids come back as, for example, 1 and 2: each new row gets the
            // next id.
            assertEquals(first + 1, c.getInt(0));
        }
        assertTrue(db.eventDao() instanceof EventDaoImpl);
        // Closing the in-memory database discards its tables and rows, so nothing carries over to
        // other tests.
        db.close();
    }
}
