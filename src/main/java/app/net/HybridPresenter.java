package app.net;

/**
 * The logic side of the wallet's built-in browser screen.
 */
public class HybridPresenter {
}
