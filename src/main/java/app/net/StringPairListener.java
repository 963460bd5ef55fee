/*
 * Callback receiving one key and one value string per call.
 */
package app.net;

public interface StringPairListener {

    void onPair(String key, String value);
}
