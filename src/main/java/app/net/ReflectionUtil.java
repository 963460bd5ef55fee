/*
 * Static helpers that each forward their arguments, with a constant of their own, to x.l and cast
 * the returned Object to the declared return type.
 */
package app.net;

import java.util.List;
import java.util.Map;

/**
 * Reflection helpers whose bodies run inside the protected runtime.
 */
public class ReflectionUtil {

    public static Map<String, Object> getFields(Object object, boolean allInstanceFields) {
        // The cast checks only that the result is a Map; key and value types go unchecked until
        // the entries are used.
        return (Map<String, Object>) com.security.inner.jffcjpl.x.l(0x10001D6, object, allInstanceFields);
    }

    public static List<String> getFieldNames(Class<? extends Object> clazz, boolean allInstanceFields) {
        // Likewise only List is checked here, so a non-String element fails where it is first read
        // as a String.
        return (List<String>) com.security.inner.jffcjpl.x.l(0x10001D7, clazz, allInstanceFields);
    }

    public static Object getFieldValue(Object object, String fieldName) {
        return (Object) com.security.inner.jffcjpl.x.l(0x10001D8, object, fieldName);
    }

    public static Object invokeMethod(Object object, String methodName) {
        return (Object) com.security.inner.jffcjpl.x.l(0x10001D9, object, methodName);
    }
}
