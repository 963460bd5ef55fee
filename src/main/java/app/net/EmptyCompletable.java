package app.net;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends BaseObservable {
    /**
     * Stateless singleton; each subscriber completes at once and receives no items.
     */
    public static final BaseObservable INSTANCE = new EmptyCompletable();

    private EmptyCompletable() {
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Calls onSubscribe and then onComplete synchronously on the subscribing thread.
        EmptyDisposable.complete(observer);
    }
}
