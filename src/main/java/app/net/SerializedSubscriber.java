/*
 * Wraps a downstream Subscriber so that onNext, onError and onComplete may be called from several
 * threads while the downstream sees them one at a time. The first caller to set emitting under the
 * lock delivers directly. Callers that arrive while it runs only append their signal to queue, and
 * the emitter drains that queue after its own onNext until it is empty. done stops further signals
 * once a terminal one is accepted. delayError decides whether a queued error waits behind queued
 * items or is placed first. request and cancel go straight to upstream, so onSubscribe must come
 * first.
 */
package app.net;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serializes access to the Subscriber's onNext, onError and onComplete methods from multiple producer threads.
 *
 * @param <T> the value type
 */
public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {
    public final Subscriber<? super T> downstream;
    public final boolean delayError;

    public Subscription upstream;

    /**
     * Guarded by this object's lock; true while one thread is delivering to downstream.
     */
    public boolean emitting;
    /**
     * Signals held back while another thread emits; created lazily and taken whole by drainQueue.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the unlocked checks at the top of each signal see a terminal signal accepted on
     * another thread.
     */
    public volatile boolean done;

    /**
     * Capacity of each linked chunk in the queue.
     */
    public static final int BUFFER_SIZE = 4;

    public SerializedSubscriber(Subscriber<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }

        // A null item cancels upstream and is turned into an error, so downstream never receives
        // null.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            // Checked again under the lock because another thread may have terminated between the
            // first check and here.
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(BUFFER_SIZE);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        // Delivered outside the lock so a slow downstream does not block other producers, which
        // only queue in the meantime.
        downstream.onNext(t);
        // Drains anything other threads queued during the call above; emitting stays true until
        // the queue is found empty.
        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // An error after termination cannot reach downstream, so it goes to the global RxJava
            // error handler instead.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError = false;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                if (emitting) {
                    // Marking done here makes later signals drop, even though the error itself is
                    // only delivered when the active emitter drains it.
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(BUFFER_SIZE);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    // With delayError, a queue of [a, b] becomes [a, b, error]; otherwise the
                    // error takes the first slot and is seen before the queued items.
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }
                done = true;
                emitting = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(BUFFER_SIZE);
                    queue = q;
                }
                // Completion is queued without setting done, and draining stops at the complete
                // marker.
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock each round and clears emitting only when none is left;
     * this handoff keeps signals from two threads from overlapping.
     */
    public void drainQueue() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it delivers a terminal error or completion, which ends the
            // drain while emitting stays true, so nothing more reaches downstream.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // validate rejects a second subscription and cancels it, so upstream is set only once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;

            // Downstream receives this wrapper, so its request and cancel calls pass through here
            // to upstream.
            downstream.onSubscribe(this);
        }
    }

}
