package app.net;

/**
 * Something that holds an on/off state.
 */
public interface StateHolder {
}
