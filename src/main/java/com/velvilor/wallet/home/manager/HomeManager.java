/*
 * Sends the analysis event homeElementExposure with the name and index of one element of a list,
 * and does nothing when the list or index is unusable.
 */
package com.velvilor.wallet.home.manager;

import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.AppContext;

/**
 * Records that a home element has been shown.
 */
public class HomeManager {
    public static void recordExposure(List<SPApplicationBean> elements, int position) {
        // Example: with three elements, position 3 or -1 returns without tracking.
        if (elements == null || position < 0 || position >= elements.size()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("elementName", elements.get(position).elementName);
        // Sent as text because the parameter map holds only strings.
        params.put("position", String.valueOf(position));
        AnalysisTracker.track(AppContext.getInstance().getContext(), "homeElementExposure", params, 1);
    }
}
