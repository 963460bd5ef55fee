/*
 * Constant names of general tracking events, each an sdk_ prefixed string: named button, response
 * code, page scroll, error, click, content, navigation, failure, view, warning and tap.
 */
package app.net;

/**
 * 通用埋点事件名（app.net.AnalysisTracker 上报用）
 */
public class AnalysisEvents {

    public static final String EVENT_NAMED_BUTTON = "sdk_named_button";

    public static final String EVENT_B = "sdk_response_code";

    public static final String EVENT_PAGE_SCROLL = "sdk_page_scroll";

    public static final String EVENT_ERROR = "sdk_error";

    public static final String EVENT_CLICK = "sdk_click";

    public static final String EVENT_CONTENT = "sdk_content";

    public static final String EVENT_NAVIGATION = "sdk_navigation";

    public static final String EVENT_FAILURE = "sdk_failure";

    public static final String EVENT_VIEW = "sdk_view";

    public static final String EVENT_WARNING = "sdk_warning";

    public static final String EVENT_TAP = "sdk_tap";
}
