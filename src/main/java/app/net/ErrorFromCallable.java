/*
 * A Maybe that, on each subscription, hands the observer an already-disposed Disposable, calls
 * errorSupplier and signals the result through onError.
 */
package app.net;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.concurrent.Callable;

/**
 * 表示发生了回调Throwable错误信号的Maybe。
 *
 * @param <T> 目标MaybeObserver接收的（虚拟）值类型
 */
public final class ErrorFromCallable<T> extends Maybe<T> {

    public final Callable<? extends Throwable> errorSupplier;

    public ErrorFromCallable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        observer.onSubscribe(io.reactivex.disposables.Disposables.disposed());
        Throwable ex;
        try {
            // A null from the supplier becomes a NullPointerException. A throwing supplier sends
            // its own exception instead, unless throwIfFatal rethrows it as fatal.
            ex = io.reactivex.internal.functions.ObjectHelper.requireNonNull(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable t1) {
            ex = t1;
            io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
        }
        observer.onError(ex);
    }
}
