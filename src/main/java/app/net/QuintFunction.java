/*
 * Function of five non-null inputs returning a non-null result, allowed to throw any Exception.
 */
package app.net;

import io.reactivex.annotations.NonNull;

public interface QuintFunction<T1, T2, T3, T4, T5, R> {
    @NonNull
    R invoke(@NonNull T1 t1, @NonNull T2 t2, @NonNull T3 t3, @NonNull T4 t4, @NonNull T5 t5) throws Exception;
}
