package app.net;

/**
 * <p>
 * System属性工具类
 * </p>
 */
public final class SystemPropertyUtils {
	
	/**
	 * 清除系统属性
	 * @param name String 属性名
	 * @return String 空字符串
	 */
	
	public static String clearProperty(String name) {
		// Any failure, including a null or empty name, is ignored; the result is always "".
		try {
			System.clearProperty(name);
		} catch (Throwable e) {
			// 忽略
		}
		return "";
	}
	
}
