/*
 * Base class for RxJava observers that keeps the upstream Disposable so that the observer itself
 * can cancel it. onSubscribe stores the first disposable and then calls the onStart hook, and
 * dispose cancels whatever is stored. onNext, onError and onComplete are left to subclasses.
 */
package app.net;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class DisposableObserverBase<T> implements Observer<T> {
    private Disposable disposable;

    // Called once after the upstream disposable has been accepted.
    public void onStart() {
    }

    public final void dispose() {
        Disposable current = this.disposable;
        // Storing DISPOSED before disposing means a later onSubscribe sees a non-null field and is
        // rejected, so a disposed observer cannot be resubscribed.
        this.disposable = DisposableHelper.DISPOSED;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {
        // In RxJava, validate rejects a second disposable when one is already held, so onStart
        // runs only for the first subscription.
        if (EndConsumerHelper.validate(this.disposable, disposable, this.getClass())) {
            this.disposable = disposable;
            this.onStart();
        }

    }
}
