package app.net;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableSubscriber<T> implements FlowableSubscriber<T>, Disposable {

    /**
     * The active subscription.
     */
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();

    @Override
    public final void onSubscribe(Subscription s) {
        // onStart runs only when setOnce returns true, so a rejected subscription never triggers a
        // request.
        if (EndConsumerHelper.setOnce(subscription, s, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream {@link Subscription} is set via {@link #onSubscribe(Subscription)};
     * requests an unbounded amount by default.
     */
    public void onStart() {
        // Long.MAX_VALUE means unbounded demand in Reactive Streams; override this and use
        // requestMore to request in batches.
        subscription.get().request(Long.MAX_VALUE);
    }

    /**
     * Requests the specified amount from the upstream {@link Subscription}.
     *
     * @param n the request amount
     */
    public final void requestMore(long n) {
        // Must not be called before onSubscribe, because subscription is still null then.
        subscription.get().request(n);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final boolean isDisposed() {
        // Disposal is marked by the CANCELLED sentinel, not by null, so this is false before
        // onSubscribe.
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }

    /**
     * Cancels the upstream's {@link Subscription} by disposing this subscriber.
     */
    public final void cancel() {
        dispose();
    }


}
