/*
 * Records the latest onNext value for BlockingObserverBase. onError drops any value, stores the
 * error and releases waiters.
 */
package app.net;

public final class BlockingResultObserver<T> extends BlockingObserverBase<T> {

    @Override
    public void onError(Throwable t) {
    	this.value = null;
    	this.error = t;
    	this.countDown();
    }

    @Override
    public void onNext(T t) {
        this.value = t;
    }
}
