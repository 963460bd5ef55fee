/*
 * Turns one event into a row of the local event store: the params become a JSON string, the
 * current time is stamped on it, and the level picks which of four tables receives it.
 */
package com.velvilor.wallet.framework.analysis_tool;

import android.content.Context;

import com.velvilor.analytics.data.EventDataFour;
import com.velvilor.analytics.data.EventDataOne;
import com.velvilor.analytics.data.EventDataThree;
import com.velvilor.analytics.data.EventDataTwo;
import com.velvilor.analytics.data.SdpDataBase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.net.EventDao;

/**
 * 埋点入口：事件按级别（1~4）存入本地事件库 SdpDataBase 的 events_1..events_4，等待批量上报
 */
public class AnalysisAgent {

    public static void onEvent(Context context, String event, Map<String, String> params, int level) {
        SdpDataBase dataBase = SdpDataBase.getInstance(context);
        // no event store (SdpDataBase.getInstance gave none): the event is dropped
        if (dataBase == null) {
            return;
        }
        // A null map is stored as an empty JSON object; otherwise each entry of the map becomes a
        // member of the object.
        String content = new JSONObject(params == null ? new HashMap<String, String>() : params).toString();
        // Wall-clock milliseconds taken at insert time, not at whatever moment the tracked action
        // happened.
        long time = System.currentTimeMillis();
        EventDao dao = dataBase.eventDao();
        switch (level) {
            case 1:
                dao.insertEventOne(new EventDataOne(event, content, time));
                break;
            case 2:
                dao.insertEventTwo(new EventDataTwo(event, content, time));
                break;
            case 3:
                dao.insertEventThree(new EventDataThree(event, content, time));
                break;
            case 4:
                dao.insertEventFour(new EventDataFour(event, content, time));
                break;
            // A level outside 1 to 4 stores nothing and reports nothing, so an event with level 0
            // or 5 is silently dropped.
            default:
                break;
        }
    }
}
