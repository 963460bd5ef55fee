package app.net;

/**
 * A Disposable that holds nothing: INSTANCE counts as disposed, NEVER as never disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
        // nothing to release
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
