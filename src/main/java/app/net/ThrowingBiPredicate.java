/*
 * A two-argument test like BiPredicate, except that test may throw checked exceptions.
 */
package app.net;

import io.reactivex.annotations.NonNull;

public interface ThrowingBiPredicate<T1, T2> {

	boolean test(@io.reactivex.annotations.NonNull T1 t1, @NonNull T2 t2) throws Exception;

}
