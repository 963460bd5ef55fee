package app.net;

/**
 * A call a wallet web page made through the JS bridge, as handed to its handler.
 */
public class BrowserRequest {
}
