/*
 * Sends page analytics through AnalysisTracker.track. Each method builds a fresh map with
 * page_name and page both set to resourceId. The failure, result and error variants also add
 * ResposeCode and ResposeMessage. Every method then reports the map under one fixed RealNameEvents
 * constant, with 3 as the last argument. No state is shared between calls.
 */
package app.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;

/**
 * SDK埋点辅助类 (AnalysisTracker监听封装)
 */
public class PageTracker {

    /**
     * The event sent is RealNameEvents.realnameEnter.
     */
    public static void trackPageView(Context context, String resourceId){
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.realnameEnter, extraMap, 3);
    }
    /**
     * The event sent is RealNameEvents.idUploadFrontClick.
     */
    public static void trackPageException(Context context, String resourceId) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.idUploadFrontClick, extraMap, 3);
    }
    /**
     * Sent as RealNameEvents.idUploadFrontResult. errorCode and errorMsg go into the map
     * unchanged, and HashMap accepts nulls, so a null code is still tracked with a null value.
     */
    public static void trackPageFailure(Context context, String resourceId, String errorCode, String errorMsg) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        extraMap.put("ResposeCode", errorCode);;
        extraMap.put("ResposeMessage", errorMsg);
        AnalysisTracker.track(context, RealNameEvents.idUploadFrontResult, extraMap, 3);
    }
    /**
     * The event sent is RealNameEvents.realnameIdCardPic.
     */
    public static void trackPageStart(Context context, String resourceId) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.realnameIdCardPic, extraMap, 3);
    }
    /**
     * The event sent is RealNameEvents.realnameClick.
     */
    public static void trackPageFinish(Context context, String resourceId) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.realnameClick, extraMap, 3);
    }
    /**
     * The event sent is RealNameEvents.realnameNextStep.
     */
    public static void trackPageCancel(Context context, String resourceId) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.realnameNextStep, extraMap, 3);
    }
    /**
     * Builds the same map as trackPageFailure and trackPageError; only the event differs, here
     * RealNameEvents.realnameResult.
     */
    public static void trackPageResult(Context context, String resourceId, String errorCode, String errorMsg) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        extraMap.put("ResposeCode", errorCode);
        extraMap.put("ResposeMessage", errorMsg);
        AnalysisTracker.track(context, RealNameEvents.realnameResult, extraMap, 3);
    }
    
    /**
     * The event sent is RealNameEvents.idUploadReverse.
     */
    public static void trackPageResume(Context context, String resourceId){
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        AnalysisTracker.track(context, RealNameEvents.idUploadReverse, extraMap, 3);
    }
    /**
     * The event sent is RealNameEvents.realnameIdUploadResult.
     */
    public static void trackPageError(Context context, String resourceId, String errorCode, String errorMsg) {
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("page_name", resourceId);
        extraMap.put("page", resourceId);
        extraMap.put("ResposeCode", errorCode);
        extraMap.put("ResposeMessage", errorMsg);
        AnalysisTracker.track(context, RealNameEvents.realnameIdUploadResult, extraMap, 3);
    }
}
