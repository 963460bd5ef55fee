package app.net;

import java.util.concurrent.CountDownLatch;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that a waiting thread blocks on until the upstream terminates; subclasses keep the
 * value or the error it delivers.
 */
public abstract class BlockingObserverBase<T> extends CountDownLatch implements Observer<T> {
    public T value;
    public Throwable error;

    public BlockingObserverBase() {
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        countDown();
    }
}
