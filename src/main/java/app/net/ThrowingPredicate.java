/*
 * A one-argument test like Predicate, except that test may throw checked exceptions.
 */
package app.net;

import io.reactivex.annotations.NonNull;

public interface ThrowingPredicate<T> {
    boolean test(@NonNull T t) throws Exception;
}
