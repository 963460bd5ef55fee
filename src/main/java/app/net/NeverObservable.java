/*
 * Shared ApiCall that passes EmptyDisposable.NEVER to each observer's onSubscribe and then signals
 * nothing further.
 */
package app.net;



public final class NeverObservable extends ApiCall<Object> {
    public static final ApiCall<Object> INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    public void subscribeActual(SingleObserverCallback<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
