/*
 * Base observer that ignores subscription and logs each error, with its message, under the
 * NetObserver tag.
 */
package app.net

/**
 * 单个观察者回调
 */
abstract class BaseSingleObserver<T> : SingleObserverCallback<T> {
	override fun onSubscribe(d: Disposable) {}
	override fun onError(e: Throwable) {
		Logger2.e("NetObserver", e, e.message)
	}

	companion object {
		const val TAG = "CommonSingleObserver"
	}
}
