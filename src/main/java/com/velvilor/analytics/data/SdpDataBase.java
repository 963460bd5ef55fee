/*
 * Room database declaration for the four event entities, at schema version 1 with schema export
 * off. getInstance and buildDatabase each pass the context to x and cast the returned object to
 * SdpDataBase. eventDao builds a new EventDaoImpl, with fresh adapters and statements, on every
 * call.
 */
package com.velvilor.analytics.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.security.inner.jffcjpl.x;

import app.net.EventDao;

@Database(entities = {EventDataOne.class, EventDataTwo.class, EventDataThree.class, EventDataFour.class}, version = 1, exportSchema = false)
public abstract class SdpDataBase extends RoomDatabase {
    private static final String DB_NAME = "Events.db";
    private static SdpDataBase instance;

    public static SdpDataBase getInstance(Context context) {
        return (SdpDataBase) x.l(16777295, context);
    }

    private static SdpDataBase buildDatabase(Context context) {
        return (SdpDataBase) x.l(16777294, context);
    }

    public EventDao eventDao() {
        return new EventDaoImpl(this);
    }
}
