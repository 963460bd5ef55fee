package app.net;

/**
 * Static-only logging facade. Every public method passes its arguments, unchanged and in order, to
 * x.v together with a fixed int that differs per method; none formats or filters anything itself.
 * Levels run from 1, verbose, to 6, assert, with a higher number meaning more severe.
 */
@SuppressWarnings("unused")
public class SPLog {

    /**
     * Log level: verbose. A constant 1; the lowest Log level.
     */
    public static final int LEVEL_VERBOSE = 1;

    /**
     * Log level: debug. A constant 2;
     */
    public static final int LEVEL_DEBUG = 2;

    /**
     * Log level: info. A constant 3;
     */
    public static final int LEVEL_INFO = 3;

    /**
     * Log level: warn. A constant 4;
     */
    public static final int LEVEL_WARN = 4;

    /**
     * Log level: error. A constant 5;
     */
    public static final int LEVEL_ERROR = 5;

    /**
     * Log level: assert. A constant 6; the highest Log level.
     */
    public static final int LEVEL_ASSERT = 6;

    public static final int INDENT_SIZE = 4;

    public static final String NULL_OBJECT_MESSAGE = "Log with null object";

    /**
     * Read once when the class loads; later changes to the system property are not seen.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * the logger tag
     */
    private static final String LOG_TAG = "SPLog";

    /**
     * the log's prefix.
     */
    private static final String PREFIX = "SP_";

    private static final String JAVA_SUFFIX = ".java";

    private static final String NULL_STRING = "null";

    private static final String EXECUTE_TAG = "execute";

    private static final String PARAM_TAG = "Param";

    private static final int STACK_INDEX_TOP = 7;

    private static final int STACK_INDEX_PARENT = 5;

    private static final int STACK_INDEX_CALLER = 8;

    private static final int STACK_INDEX_CALLSITE = 4;

    /**
     * max log length
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * One static tag shared by all callers and threads, with no synchronization around it.
     */
    private static String currentTag;

    public static void logInfoEmpty() {
        com.security.inner.jffcjpl.x.v(16777536);
    }

    /**
     * @param method
     * Send a LOG_LEVEL_6 log message
     */
    public static void logAssert(Object method) {
        com.security.inner.jffcjpl.x.v(16777537,method);
    }


    /**
     * Send a LOG_LEVEL_6 log message
     */
    public static void logAssertFormat(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777538,format,args);
    }

    public static void logAssertEmpty() {
        com.security.inner.jffcjpl.x.v(16777539);
    }

    /**
     * Send a LOG_LEVEL_4 log message
     */
    public static void logWarn(Object method) {
        com.security.inner.jffcjpl.x.v(16777540,method);
    }

    /**
     * Send a LOG_LEVEL_4 log message
     */
    public static void logWarnFormat(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777541,format,args);
    }


    /**
     * Send a LOG_LEVEL_5 log message
     */
    public static void logError(String message) {
        // Takes a String, while logWarn accepts any Object. The documented level 5 equals
        // LEVEL_ERROR, and level 4 equals LEVEL_WARN.
        com.security.inner.jffcjpl.x.v(16777543,message);
    }

    /**
     * Send a LOG_LEVEL_5 log message
     */
    public static void logErrorTagged(String tag, String message) {
        // Both parameters are Strings, so swapping tag and message still compiles but mislabels
        // the log.
        com.security.inner.jffcjpl.x.v(16777544,tag,message);
    }


    public static void logEmpty() {
        com.security.inner.jffcjpl.x.v(16777511);
    }

    public static void logObject(Object format) {
        com.security.inner.jffcjpl.x.v(16777512,format);
    }

    /**
     * Just log a string with format
     */
    public static void logFormat(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777513,format,args);
    }

    /**
     * Just log a boolean value
     */
    public static void logBoolean(boolean value) {
        com.security.inner.jffcjpl.x.v(16777514,value);
    }

    /**
     * Just log if is success
     */
    public static void logBooleanWithMessage(boolean bool, String message) {
        com.security.inner.jffcjpl.x.v(16777515,bool,message);
    }

    /**
     * Log the stack trace
     */
    public static void logStackTrace() {
        com.security.inner.jffcjpl.x.v(16777516);
    }

    public static void logObjectWithStack(Object message) {
        com.security.inner.jffcjpl.x.v(16777517,message);
    }

    /**
     * Log with format and current stack info
     */
    public static void logFormatWithStack(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777518,format,args);
    }

    /**
     * Log just current stack info
     */
    public static void logEmptyWithStack() {
        com.security.inner.jffcjpl.x.v(16777519);
    }

    public static void logObjectLevel(Object message) {
        com.security.inner.jffcjpl.x.v(16777520,message);
    }

    /**
     * Just log a string with format
     */
    public static void logFormatLevel(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777521,format,args);
    }

    public static void logEmptyLevel() {
        com.security.inner.jffcjpl.x.v(16777524);
    }

    /**
     * Log with the caller function
     */
    public static void logObjectCaller(Object message) {
        com.security.inner.jffcjpl.x.v(16777525,message);
    }

    /**
     * Log with the caller function and argument
     */
    public static void logFormatCaller(String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777526,format,args);
    }

    /**
     * if the tag is enabled
     */
    private static boolean isTagEnabled(String tag) {
        // The only method that returns a primitive; its result comes from x.z, not x.v.
        return com.security.inner.jffcjpl.x.z(16777527,tag);
    }

    /**
     * Log just a string message
     */
    public static void logString(String message) {
        com.security.inner.jffcjpl.x.v(16777528,message);
    }

    /**
     * Log a string with tag
     */
    public static void logTagged(String tag, String content) {
        com.security.inner.jffcjpl.x.v(16777529,tag,content);
    }

    private static void logLevelTagged(int level, String tag, String content) {
        com.security.inner.jffcjpl.x.v(16777530,level,tag,content);
    }

    /**
     * parse log content
     */
    private static String[] buildLogLines(int level, String tag, Object... args) {
        // The result is cast to String[]; any other return type fails here with
        // ClassCastException.
        return (String[]) com.security.inner.jffcjpl.x.l(16777542,level,tag,args);
    }

    private static String formatMessage(String message) {
        return (String) com.security.inner.jffcjpl.x.l(16777522,message);
    }

    private static String formatObjects(Object... object) {
        // Wrapping the varargs array in a new Object[] passes it as one argument instead of
        // spreading its elements.
        return (String) com.security.inner.jffcjpl.x.l(16777523,new Object[]{object});
    }

    private static void logLevelPair(int level, String tag, String content) {
        com.security.inner.jffcjpl.x.v(16777534,level,tag,content);
    }

    /**
     * Same signature as logTagTriple; the two differ only in the int they pass, so mixing them up
     * compiles silently.
     */
    private static void logTriple(String tag, String message, String join) {

        com.security.inner.jffcjpl.x.v(16777531,tag,message,join);
    }

    private static void logTagTriple(String tag, String message, String join) {

        com.security.inner.jffcjpl.x.v(16777535,tag,message,join);
    }

    private static void logLevelFormat(int level, String format, Object... args) {
        com.security.inner.jffcjpl.x.v(16777533,level,format,args);
    }

    private static void logFlag(String tag, boolean enabled) {
        com.security.inner.jffcjpl.x.v(16777532,tag,enabled);
    }

    /**
     * if print log
     */
    private static boolean enabled = false;
}
