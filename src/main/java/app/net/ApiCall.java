/*
 * Subclasses supply subscribeActual; subscribe and netSubscribe both go straight to it with
 * nothing cached, so every subscription reaches subscribeActual again. toSingle and fromSingle
 * adapt in both directions, wrapping results, errors and disposal one-to-one. compose turns this
 * call into a Single, applies the transformer and wraps the result back, so Rx operators can be
 * chained on an ApiCall.
 */
package app.net;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * A call that delivers one value or one error to a {@link SingleObserverCallback}.
 * Retrofit returns it for the app's APIs; {@link #compose} takes RxJava Single transformers
 * (threads, RxLifecycle bindings) and gives an ApiCall back.
 */
public abstract class ApiCall<T> {

    protected abstract void subscribeActual(SingleObserverCallback<? super T> observer);

    public final void subscribe(SingleObserverCallback<? super T> observer) {
        subscribeActual(observer);
    }

    /** Same as {@link #subscribe}: the form the net observers are handed to. */
    public final void netSubscribe(SingleObserverCallback<? super T> observer) {
        subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    public final <R> ApiCall<R> compose(SingleTransformer<? super T, ? extends R> transformer) {
        // The unchecked cast narrows the transformer's declared input to T so apply accepts
        // toSingle(); a transformer that consumes a supertype of T also accepts T.
        return fromSingle(((SingleTransformer<T, ? extends R>) transformer).apply(toSingle()));
    }

    /** This call as an RxJava Single. */
    public final Single<T> toSingle() {
        return new Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                // Each Rx subscription subscribes to this call once and forwards success and error
                // unchanged.
                ApiCall.this.subscribe(new SingleObserverCallback<T>() {
                    @Override
                    public void onSuccess(T task) {
                        observer.onSuccess(task);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The callback's own Disposable is adapted to an RxJava one via
                        // Disposables.fromAction, so disposing on the Rx side calls d.dispose.
                        observer.onSubscribe(io.reactivex.disposables.Disposables.fromAction(d::dispose));
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
            }
        };
    }

    /** An RxJava SingleSource as an ApiCall. */
    public static <R> ApiCall<R> fromSingle(SingleSource<? extends R> source) {
        return new ApiCall<R>() {
            @Override
            protected void subscribeActual(SingleObserverCallback<? super R> observer) {
                source.subscribe(new SingleObserver<R>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Reverse adapter: the RxJava Disposable is wrapped in the callback's
                        // Disposable type, forwarding both dispose and isDisposed.
                        observer.onSubscribe(new Disposable() {
                            @Override
                            public void dispose() {
                                d.dispose();
                            }

                            @Override
                            public boolean isDisposed() {
                                return d.isDisposed();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(R value) {
                        observer.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
            }
        };
    }
}
