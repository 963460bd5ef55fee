/*
 * Adapts an RxJava Action into a Completable. Each subscriber gets an empty Disposable, and then
 * the action runs synchronously on the subscribing thread. A normal return completes the observer,
 * and a non-fatal throw becomes onError.
 */
package app.net;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class ActionCompletable extends Completable {
    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        Disposable disposable = io.reactivex.disposables.Disposables.empty();
        completableObserver.onSubscribe(disposable);
        try {
            this.action.run();
        } catch (Throwable th) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(th);
            // If the observer disposed while the action ran, the error goes to the global RxJava
            // error handler, so it is not lost.
            if (!disposable.isDisposed()) {
                completableObserver.onError(th);
            } else {
                io.reactivex.plugins.RxJavaPlugins.onError(th);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            completableObserver.onComplete();
        }
    }
}
