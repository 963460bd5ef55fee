/*
 * A callback taking a single untyped value, which receivers must cast themselves.
 */
package app.net;

public interface ValueCallback2 {
    void accept(Object value);
}
