/*
 * Room entity with EventData's columns; Room builds read rows through the empty constructor.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 2级事件（表 events_2）
 */
@Entity(tableName = "events_2")
public class EventDataTwo extends EventData {

    public EventDataTwo() {
    }

    /**
     * Ignored by Room; id stays 0, so inserting generates it.
     */
    @Ignore
    public EventDataTwo(String event, String content, long time) {
        this.event = event;
        this.content = content;
        this.time = time;
    }
}
