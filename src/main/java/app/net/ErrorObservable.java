/*
 * Completable that, on every subscription, hands the observer an empty disposable and then the
 * stored error, so it never completes.
 */
package app.net;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ErrorObservable extends Completable{
    public final Throwable error;
    public ErrorObservable(Throwable error){
        this.error = error;
    }

    @Override
    public void subscribeActual(CompletableObserver s){
        EmptyDisposable.error(error,s);
    }
}
