package app.net;

import io.reactivex.annotations.NonNull;

/**
 * Interface that can be implemented to wrap a {@link Runnable}.
 */
public interface RunnableWrapper {
    /**
     * @return The wrapped {@link Runnable}.
     */
    @NonNull
    Runnable getWrappedRunnable();
}
