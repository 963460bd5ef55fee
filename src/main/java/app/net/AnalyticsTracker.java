/*
 * Each public track method picks a fixed event name and funnels into the private track, which
 * fills a tag map and hands it to AnalysisAgent.onEvent with a count of 1. Request results and
 * page errors pass a code and message; the other four events pass null for both.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.velvilor.wallet.framework.analysis_tool.AnalysisAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and button events of the bind-card screens, reported through the wallet analysis tool with
 * page_name and a joined label.
 */
public class AnalyticsTracker {

    /**
     * Joins the non-empty parts with "_", e.g. ("a", null, "b") gives "a_b".
     */
    public static String joinNonEmpty(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes in only before a part that follows an earlier kept part, so
                // ("", "a", "", "b") gives "a_b" and all-empty input gives "".
                if (joined.length() > 0) {
                    joined.append('_');
                }
                joined.append(part);
            }
        }
        return joined.toString();
    }

    public static void trackPageShow(Context context, String page, String label) {
        track(context, "page_show", page, label, null, null);
    }

    public static void trackPageResume(Context context, String page, String label) {
        track(context, "page_resume", page, label, null, null);
    }

    public static void trackButtonClick(Context context, String page, String label) {
        track(context, "button_click", page, label, null, null);
    }

    public static void trackModuleClick(Context context, String page, String label) {
        track(context, "module_click", page, label, null, null);
    }

    public static void trackRequestResult(Context context, String page, String code, String message, String label) {
        track(context, "request_result", page, label, code, message);
    }

    public static void trackPageError(Context context, String page, String code, String message, String label) {
        track(context, "page_error", page, label, code, message);
    }

    private static void track(Context context, String event, String page, String label, String code, String message) {
        Map<String, String> tags = new HashMap<>();
        // page_name and label are put even when null, since a HashMap accepts null values.
        tags.put("page_name", page);
        tags.put("label", label);
        // The message goes in only together with a non-null code, so a null code drops the message
        // as well.
        if (code != null) {
            tags.put("ResposeCode", code);
            tags.put("ResposeMessage", message);
        }
        AnalysisAgent.onEvent(context, event, tags, 1);
    }
}
