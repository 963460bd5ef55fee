/*
 * Static JSON helpers. Each method passes its arguments, together with a fixed integer per method,
 * to x.l or x.v, and casts any returned value to its declared type. The generic fromJson overloads
 * cast to T without a check, so a mismatched type shows up as a ClassCastException where the
 * caller assigns the result, not inside this class.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

// The method bodies are dispatched through the protection runtime's bridge.
public class JsonUtils {
    private static final Gson gson = new Gson();

    private static void appendIndent(StringBuilder sb, int indent) {
        com.security.inner.jffcjpl.x.v(16777674, sb, indent);
    }

    public static String unwrapString(String original) {
        return (String) com.security.inner.jffcjpl.x.l(16777675, original);
    }

    /**
     * JsonParseException is an unchecked Gson exception, so callers are not forced to catch it.
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonParseException {
        return (T) com.security.inner.jffcjpl.x.l(16777676, json, clazz);
    }

    public static <T> T fromJson(String json, Type type) throws JsonParseException {
        return (T) com.security.inner.jffcjpl.x.l(16777677, json, type);
    }

    public static JSONObject toJsonObject(HashMap<String, String> hashMap) {
        return (JSONObject) com.security.inner.jffcjpl.x.l(16777678, hashMap);
    }

    public static String toJson(Object obj) {
        return (String) com.security.inner.jffcjpl.x.l(16777679, obj);
    }

    public static String toJson(Object obj, Type type) {
        return (String) com.security.inner.jffcjpl.x.l(16777680, obj, type);
    }
}
