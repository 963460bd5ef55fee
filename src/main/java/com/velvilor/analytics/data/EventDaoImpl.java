/*
 * Implements EventDao on a Room database for four event entity types, numbered one to four. The
 * constructor builds one insertion adapter and one shared clear statement per type. Each adapter
 * or statement gets its SQL from createQuery and binds values by passing a fixed integer and
 * itself to x. Every insert, delete, query and count method passes its own fixed integer, this and
 * its arguments to x and returns what comes back. None of the shown DAO methods touches the
 * adapter or statement fields directly.
 */
package com.velvilor.analytics.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.security.inner.jffcjpl.x;

import java.util.List;

import app.net.EventDao;

public class EventDaoImpl implements EventDao {
    private final RoomDatabase database;

    /**
     * In Room, an insertion adapter compiles the SQL from createQuery once and reuses it, calling
     * bind for each entity before executing; one adapter exists per entity type.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEventOne;

    private final EntityInsertionAdapter __insertionAdapterOfEventTwo;

    private final EntityInsertionAdapter __insertionAdapterOfEventThree;

    private final EntityInsertionAdapter __insertionAdapterOfEventFour;

    /**
     * Room's SharedSQLiteStatement keeps one reusable compiled statement built from createQuery;
     * one exists per entity type.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearEventOne;

    private final SharedSQLiteStatement __preparedStmtOfClearEventTwo;

    private final SharedSQLiteStatement __preparedStmtOfClearEventThree;

    private final SharedSQLiteStatement __preparedStmtOfClearEventFour;

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each adapter uses three consecutive keys. The typed bind has the lowest key, bind the
        // middle and createQuery the highest: here 16777262, 16777263 and 16777264. Adapter two
        // uses 16777265 to 16777267, and so on up to 16777273.
        this.__insertionAdapterOfEventOne = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // The cast to String throws ClassCastException at once if the returned object is
                // not a String.
                return (String) x.l(16777264, this);
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                x.v(16777263, this, stmt, value);
            }

            public void bindEventOne(SupportSQLiteStatement stmt, EventDataOne value) {
                x.v(16777262, this, stmt, value);
            }
        };
        this.__insertionAdapterOfEventTwo = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777267, this);
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                x.v(16777266, this, stmt, value);
            }

            public void bindEventTwo(SupportSQLiteStatement stmt, EventDataTwo value) {
                x.v(16777265, this, stmt, value);
            }
        };
        this.__insertionAdapterOfEventThree = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777270, this);
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                x.v(16777269, this, stmt, value);
            }

            public void bindEventThree(SupportSQLiteStatement stmt, EventDataThree value) {
                x.v(16777268, this, stmt, value);
            }
        };
        this.__insertionAdapterOfEventFour = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777273, this);
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                x.v(16777272, this, stmt, value);
            }

            public void bindEventFour(SupportSQLiteStatement stmt, EventDataFour value) {
                x.v(16777271, this, stmt, value);
            }
        };
        // The clear statements take keys 16777274 to 16777277, one per type, in the same order as
        // the adapters.
        this.__preparedStmtOfClearEventOne = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777274, this);
            }
        };
        this.__preparedStmtOfClearEventTwo = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777275, this);
            }
        };
        this.__preparedStmtOfClearEventThree = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777276, this);
            }
        };
        this.__preparedStmtOfClearEventFour = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return (String) x.l(16777277, this);
            }
        };
    }

    /**
     * The varargs array goes to x as a single argument, so an empty call passes an empty array
     * unchanged. Insert keys run from 16777286 to 16777289 for types one to four.
     */
    @Override
    public void insertEventOne(EventDataOne... event) {
        x.v(16777286, this, event);
    }

    @Override
    public void insertEventTwo(EventDataTwo... event) {
        x.v(16777287, this, event);
    }

    @Override
    public void insertEventThree(EventDataThree... event) {
        x.v(16777288, this, event);
    }

    @Override
    public void insertEventFour(EventDataFour... event) {
        x.v(16777289, this, event);
    }

    /**
     * limit is passed through unchanged, and the int from x.i is returned as is. Delete keys run
     * from 16777278 to 16777281.
     */
    @Override
    public int deleteEvents1(int limit) {
        return x.i(16777278, this, limit);
    }

    @Override
    public int deleteEvents2(int limit) {
        return x.i(16777279, this, limit);
    }

    @Override
    public int deleteEvents3(int limit) {
        return x.i(16777280, this, limit);
    }

    @Override
    public int deleteEvents4(int limit) {
        return x.i(16777281, this, limit);
    }

    /**
     * The cast only checks that the object is a List. Element types are unchecked, so a wrong
     * element type fails later, where an element is used as EventData. Query keys run from
     * 16777290 to 16777293.
     */
    @Override
    public List<EventData> queryEvents1(int limit) {
        return (List<EventData>) x.l(16777290, this, limit);
    }

    @Override
    public List<EventData> queryEvents2(int limit) {
        return (List<EventData>) x.l(16777291, this, limit);
    }

    @Override
    public List<EventData> queryEvents3(int limit) {
        return (List<EventData>) x.l(16777292, this, limit);
    }

    @Override
    public List<EventData> queryEvents4(int limit) {
        return (List<EventData>) x.l(16777293, this, limit);
    }

    /**
     * Count keys run from 16777282 to 16777285. Every integer key in this class is distinct from
     * every other.
     */
    @Override
    public int countEvents1() {
        return x.i(16777282, this);
    }

    @Override
    public int countEvents2() {
        return x.i(16777283, this);
    }

    @Override
    public int countEvents3() {
        return x.i(16777284, this);
    }

    @Override
    public int countEvents4() {
        return x.i(16777285, this);
    }
}
