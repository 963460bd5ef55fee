package app.net;

/**
 * The push service's listener passed along with received data.
 */
public interface IPushListener {
}
