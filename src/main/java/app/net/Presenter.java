package app.net;

/**
 * The logic side of a wallet fragment.
 */
public interface Presenter {
}
