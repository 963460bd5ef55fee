/*
 * Observer with onNext, onError and onComplete callbacks and RxJava non-null parameters.
 */
package app.net;

import io.reactivex.annotations.NonNull;

public interface ResultObserver<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T value);
}
