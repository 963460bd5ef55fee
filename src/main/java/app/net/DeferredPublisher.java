/*
 * Flowable that calls its supplier once for each subscriber and subscribes that subscriber to the
 * publisher returned, so every subscription can get its own source.
 */
package app.net;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import java.util.concurrent.Callable;

/**
 * Defers creating the publisher until a subscriber arrives.
 */
public final class DeferredPublisher<T> extends Flowable<T> {
    public final Callable<? extends Publisher<? extends T>> supplier;

    public DeferredPublisher(Callable<? extends Publisher<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> actual) {
        Publisher<? extends T> p;
        try {
            // A null from the supplier throws here and is handled like any other supplier failure.
            p = ObjectHelper.requireNonNull(supplier.call(), "The publisher supplied is null");
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            // Fatal errors were rethrown just above; other failures reach the subscriber as an
            // empty subscription followed by onError.
            EmptySubscription.error(e, actual);
            return;
        }

        p.subscribe(actual);
    }
}
