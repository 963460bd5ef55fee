/*
 * Base Reactive Streams subscriber for network calls: it keeps an optional Context or BaseView
 * through Weak delegates and hands every error to HttpErrorHandler, while subclasses supply
 * onNext.
 */
package app.net

import android.content.Context

import com.umbrella.im.xxcore.http.HttpErrorHandler
import com.umbrella.im.xxcore.util.Weak
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

abstract class BaseNetSubscriber<T> : Subscriber<T> {
    companion object {
        const val TAG = "NetSubscriber"
    }

    private var act: Context? by Weak()
    var baseView: BaseView? by Weak()
        private set

    constructor(context: Context? = null) {
        this.act = context

    }

    constructor(view: BaseView) {
        this.baseView = view

    }

    /**
     * The subscription is not stored, so only one item is ever requested unless a subclass
     * overrides this.
     */
    override fun onSubscribe(s: Subscription?) {
        s?.request(1)
    }
    override fun onError(e: Throwable?) {
        Logger2.e("NetObserver", e, e?.message ?: "")
        baseView?.hideLoading()
        HttpErrorHandler.handle(baseView, act, e, true)
    }
    override fun onComplete() {

    }

}
