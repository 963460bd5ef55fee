package com.velvilor.analytics.data;

import androidx.room.PrimaryKey;

/**
 * 一条埋点事件；events_1..events_4 四张表的行都是这个形状
 */
public class EventData {

    /** 自增 id，上报后按 id 删除 */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /** 事件名 */
    public String event;

    /** 事件参数（JSON） */
    public String content;

    /** 事件发生时间（毫秒） */
    public long time;
}
