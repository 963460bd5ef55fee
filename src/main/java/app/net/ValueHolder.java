package app.net;

/**
 * Contract for an object that stores one untyped value and returns it.
 */
public interface ValueHolder {
    void setValue(Object value);
    Object getValue();
}
