/*
 * Searches a value recursively for any byte[]. A byte array itself matches, while JSONArray
 * elements and JSONObject values are walked depth first, stopping at the first match. Every other
 * value, including null and strings, counts as no match. hasByteArray is the only public entry
 * point, and the private constructor prevents instances.
 */
package app.net;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code JsonByteArrayDetector} iterate over data to find byte arrays.
 * 
 */
public class JsonByteArrayDetector {

    private static final Logger LOGGER = Logger.getLogger(JsonByteArrayDetector.class.getName());

    private JsonByteArrayDetector() {
    }

    private static boolean containsByteArray(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof byte[]) {
            return true;
        }
        if (value instanceof JSONArray) {
            final JSONArray jsonArray = (JSONArray) value;
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object element = null;
                try {
                    // JSON null elements are turned into Java null, which the null check at the
                    // top then treats as no match.
                    element = (jsonArray.isNull(i)) ? null : jsonArray.get(i);
                } catch (JSONException e) {
                    LOGGER.log(Level.WARNING, "An error occured while retrieving data from JSONArray", e);
                    // A read error logs a warning and ends the scan of this array; elements after
                    // it are not checked, and the array counts as holding no byte array.
                    break;
                }
                if (containsByteArray(element)) {
                    return true;
                }
            }
        } else if (value instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject) value;
            final Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = (String) keys.next();
                Object element = null;
                try {
                    // JSON null values are read as JSONObject.NULL, which matches none of the
                    // cases and so returns false. For example, {"a":[1,{"b":byte[]}]} reaches the
                    // byte[] two levels down and returns true.
                    element = jsonObject.get(key);
                } catch (JSONException e) {
                    LOGGER.log(Level.WARNING, "An error occured while retrieving data from JSONObject", e);
                    break;
                }
                if (containsByteArray(element)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Iterate over data to find byte array.
     * 
     * @return true if data contains byte array, false otherwise
     */
    public static boolean hasByteArray(Object data) {
        return containsByteArray(data);
    }
}
