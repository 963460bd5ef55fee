/*
 * Room entity with EventData's columns; Room builds read rows through the empty constructor.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 4级事件（表 events_4）
 */
@Entity(tableName = "events_4")
public class EventDataFour extends EventData {

    public EventDataFour() {
    }

    /**
     * Ignored by Room; id stays 0, so inserting generates it.
     */
    @Ignore
    public EventDataFour(String event, String content, long time) {
        this.event = event;
        this.content = content;
        this.time = time;
    }
}
