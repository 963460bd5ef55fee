/*
 * Holds build flags and the database file name as compile-time constants, which Java inlines into
 * every class that reads them.
 */
package app.net;

/**
 * <p>
 * App配置项
 * </p>
 *
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "com.umbrella.im.db";

}
