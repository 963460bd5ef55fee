package app.net;

import io.reactivex.annotations.NonNull;

/**
 * Shaped like a Single observer: a Disposable on subscribe, then either one E value or an error.
 */
public interface SingleObserverCallback<E> {
    void onSuccess(@NonNull E task);
    void onSubscribe(@NonNull Disposable d);
    void onError(@NonNull Throwable e);
}
