package app.net;

import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;

/**
 * Records a bare event with no parameters.
 */
public class AnalyticsLogger {
    public static void logEvent(String event) {
        AnalysisTracker.track(AppContext.getInstance().getContext(), event, null, 1);
    }
}
