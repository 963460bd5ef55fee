/*
 * Room entity with EventData's columns; Room builds read rows through the empty constructor.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 3级事件（表 events_3）
 */
@Entity(tableName = "events_3")
public class EventDataThree extends EventData {

    public EventDataThree() {
    }

    /**
     * Ignored by Room; id stays 0, so inserting generates it.
     */
    @Ignore
    public EventDataThree(String event, String content, long time) {
        this.event = event;
        this.content = content;
        this.time = time;
    }
}
