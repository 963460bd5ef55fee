package app.net;

/**
 * Receiver of a {@link ResultListener}: told when more data should be loaded.
 */
public interface ResultData {

    void onLoadMore();
}
