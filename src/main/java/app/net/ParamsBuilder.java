/*
 * Static helpers built around JSONObject. Each method forwards its arguments, with a fixed integer
 * per method, to x.v or x.l. The public put methods return nothing, so their effect can reach a
 * caller only through the JSONObject passed in or through state outside this class. copy and
 * create return a JSONObject cast from x.l, so any other returned type fails here with
 * ClassCastException.
 */
package app.net;

import androidx.annotation.NonNull;

import org.json.JSONObject;

// The method bodies are dispatched through the protection runtime's bridge.
public class ParamsBuilder {
    private static void putValue(@NonNull JSONObject json, String key, Object obj) {

        com.security.inner.jffcjpl.x.v(16777326, json, key, obj);
    }

    private static JSONObject copy(JSONObject json) {
        return (JSONObject) com.security.inner.jffcjpl.x.l(16777327, json);

    }

    private static JSONObject create() {
        return (JSONObject) com.security.inner.jffcjpl.x.l(16777328);

    }

    private static void putIndexed(int index, JSONObject params) {

        com.security.inner.jffcjpl.x.v(16777329, index, params);
    }

    public static void putCommon(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777330, json);
    }

    public static void putDevice(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777331, json);
    }

    public static void putUser(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777332, json);
    }

    public static void putApp(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777333, json);
    }

    public static void putNetwork(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777334, json);
    }

    public static void putLocation(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777335, json);
    }

    private static void putExtra(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777336, json);
    }

    public static void putDefaults(JSONObject json) {

        com.security.inner.jffcjpl.x.v(16777337, json);
    }
}
