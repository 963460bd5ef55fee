/*
 * Turns a whole upstream Flowable into a single value of any type R.
 */
package app.net;

import io.reactivex.annotations.NonNull;

public interface FlowableConverter<T, R> {

    @NonNull
    R apply(@NonNull io.reactivex.Flowable<T> upstream);
}
