/*
 * Two static helpers that each pass two strings and a fixed int to x.l and cast what it returns to
 * String.
 */
package app.net;

/**
 * 描述: SP字符串工具类
 */
public class StringHelper {
	public static String computeKey(String sessionKey, String sessionValue) {
		return (String) com.security.inner.jffcjpl.x.l(33554472,sessionKey,sessionValue);
	}

	public static String computeToken(String apiName, String apiVersion) {
		return (String) com.security.inner.jffcjpl.x.l(33554473,apiName,apiVersion);
	}
}
