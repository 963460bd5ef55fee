/*
 * Base single-result observer for network calls. It holds the context and loading dialog only
 * through weak references and can tie the subscription to a CompositeDisposable. On error it logs
 * the failure, dismisses the dialog and passes the failure to HttpErrorHandler.
 */
package app.net

import android.content.Context
import com.umbrella.im.xxcore.http.HttpErrorHandler
import com.umbrella.im.xxcore.util.Weak
import com.velvilor.wallet.framework.widget.LoadingDialog2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

abstract class NetObserver<T>(context: Context? = null) : SingleObserverCallback<T> {
    companion object {
        const val TAG = "NetObserver"
    }
    private val actRef = Weak<Context>()
    private var act by actRef
    private val baseViewRef = Weak<LoadingDialog2>()
    var baseView by baseViewRef
        private set

    /**
     * The secondary constructors pass no context, so act stays null and the error handler gets
     * only the dialog, or nothing at all when built from disposables.
     */
    constructor(view: LoadingDialog2) : this() {
        this.baseView = view
    }
    private var disposables: CompositeDisposable? = null

    /**
     * The request is added to [disposables], so clearing them ends it.
     */
    constructor(disposables: CompositeDisposable) : this() {
        this.disposables = disposables
    }
    init{
        this.act = context
    }
    override fun onSubscribe(d: Disposable) {
        disposables?.add(Disposables.fromAction { d.dispose() })

    }


    override fun onError(e: Throwable) {
        Logger2.e(TAG, e, e.message)
        baseView?.dismiss()
        HttpErrorHandler.handle(baseView, act, e, true)
    }



}
