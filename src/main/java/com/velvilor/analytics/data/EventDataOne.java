/*
 * Room entity with EventData's columns; Room builds read rows through the empty constructor.
 */
package com.velvilor.analytics.data;

import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * 1级事件（表 events_1）
 */
@Entity(tableName = "events_1")
public class EventDataOne extends EventData {

    public EventDataOne() {
    }

    /**
     * Ignored by Room; id stays 0, so inserting generates it.
     */
    @Ignore
    public EventDataOne(String event, String content, long time) {
        this.event = event;
        this.content = content;
        this.time = time;
    }
}
