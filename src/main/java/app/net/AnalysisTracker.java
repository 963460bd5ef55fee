/*
 * Each public static method builds a fresh HashMap of string event parameters from its arguments
 * and sends it through AnalysisAgent.onEvent under one AnalysisEvents constant, always passing 1
 * as the last argument. The methods share no state, so they can be called in any order and from
 * any caller holding a Context. They differ only in the event constant and in which keys they add.
 * Methods taking a response code also add ResposeCode and ResposeMessage. Methods taking a boolean
 * isH5 add buttonType "Native" only when it is true, while the two taking a String buttonType
 * always store it.
 */
package app.net;

import android.content.Context;

import com.velvilor.wallet.framework.analysis_tool.AnalysisAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds event parameter maps and reports them through the wallet analysis tool.
 */
public class AnalysisTracker {

	/**
	 * Sends EVENT_NAMED_BUTTON with page_name, content and type; type is stored as its decimal
	 * text, so type 3 is sent as "3".
	 */
	public static void trackNamedButton(Context context, String title, String content,
								 int type, boolean isH5)
	{
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		// When isH5 is false the buttonType key is left out entirely, so the event carries only
		// the three base keys.
		if (isH5) {
			bdTag.put("buttonType", "Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_NAMED_BUTTON, bdTag, 1);
	}

	/**
	 * Builds the named-button map plus the response code and message and reports it under EVENT_B;
	 * a null argument is stored as a null value, which HashMap accepts.
	 */
	public static void trackResponseCodeEventB(Context context, String title, String responseCode,
											   String responseMessage, String content, int type, boolean isH5)
	{
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		// The key spelling is sent exactly as written here and in the other response methods, so a
		// change must be made in all of them to keep the events consistent.
		bdTag.put("ResposeCode", responseCode);
		bdTag.put("ResposeMessage", responseMessage);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));

		if (isH5) {
			bdTag.put("buttonType", "Native");
		}

		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_B, bdTag, 1);
	}

	/**
	 * Same three base keys as trackNamedButton, reported under EVENT_PAGE_SCROLL.
	 */
	public static void trackPageEvent(Context context, String title, String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));

		if(isH5) {
			bdTag.put("buttonType","Native");
		}

		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_PAGE_SCROLL, bdTag, 1);
	}

	/**
	 * Same five keys as trackResponseCodeEventB, reported under EVENT_ERROR.
	 */
	public static void trackResponseErrorEvent(Context context, String title, String responseCode, String responseMessage,
									    String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("ResposeCode", responseCode);
		bdTag.put("ResposeMessage", responseMessage);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_ERROR, bdTag, 1);
	}

	/**
	 * Unlike the boolean variants, buttonType comes from the caller and is always put, even when
	 * it is null.
	 */
	public static void trackButtonClickEvent(Context context, String title, String content, int type, String buttonType) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		bdTag.put("buttonType", buttonType);

		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_CLICK, bdTag, 1);
	}

	/**
	 * Same base keys and isH5 rule as trackNamedButton, reported under EVENT_CONTENT.
	 */
	public static void trackContentEvent(Context context, String title, String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_CONTENT, bdTag, 1);
	}

	/**
	 * Same base keys and isH5 rule, reported under EVENT_NAVIGATION.
	 */
	public static void trackNavigationEvent(Context context, String title, String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_NAVIGATION, bdTag, 1);
	}

	/**
	 * Same five keys as the other response methods, reported under EVENT_FAILURE.
	 */
	public static void trackResponseFailureEvent(Context context, String title, String responseCode, String responseMessage,
										  String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("ResposeCode", responseCode);
		bdTag.put("ResposeMessage", responseMessage);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_FAILURE, bdTag, 1);
	}

	/**
	 * Same base keys and isH5 rule, reported under EVENT_VIEW.
	 */
	public static void trackViewEvent(Context context, String title, String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_VIEW, bdTag, 1);
	}

	/**
	 * Same five keys as the other response methods, reported under EVENT_WARNING.
	 */
	public static void trackResponseWarningEvent(Context context, String title, String responseCode, String responseMessage,
										  String content, int type, boolean isH5) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("ResposeCode", responseCode);
		bdTag.put("ResposeMessage", responseMessage);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		if(isH5) {
			bdTag.put("buttonType","Native");
		}
		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_WARNING, bdTag, 1);
	}

	/**
	 * Builds exactly the same map as trackButtonClickEvent and differs only in sending EVENT_TAP.
	 */
	public static void trackButtonTapEvent(Context context, String title, String content, int type, String buttonType) {
		Map<String, String> bdTag = new HashMap<String, String>();
		bdTag.put("page_name", title);
		bdTag.put("content", content);
		bdTag.put("type", String.valueOf(type));
		bdTag.put("buttonType", buttonType);

		AnalysisAgent.onEvent(context, AnalysisEvents.EVENT_TAP, bdTag, 1);
	}	
}
