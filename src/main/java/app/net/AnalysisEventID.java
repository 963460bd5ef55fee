/*
 * Two constant event names used in payment statistics reports.
 */
package app.net;

/**
 * 支付统计事件名
 */
public class AnalysisEventID {

    public static final String SDK_YOUHUI_CONDITION = "sdk_youhui_condition";

    public static final String CHECKSTAND_ACTIVITY_COUNT = "checkstand_activity_count";
}
