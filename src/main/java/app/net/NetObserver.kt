package app.net

import android.content.Context
import com.umbrella.im.xxcore.http.HttpErrorHandler
import com.umbrella.im.xxcore.util.Weak

abstract class NetObserver<T>(context: Context? = null) : SingleObserverCallback<T> {
    companion object {
        const val TAG = "NetObserver"
    }
    /**
     * The context and dialog are held weakly, so a pending request does not keep them alive.
     */
    private val actRef = Weak<Context>()
    private var act by actRef
    private val baseViewRef = Weak<LoadingDialog2>()
    var baseView by baseViewRef
        private set

    /**
     * Leaves the context null; only the dialog is kept.
     */
    constructor(view: LoadingDialog2) : this() {
        this.baseView = view
    }
    init{
        this.act = context
    }
    override fun onSubscribe(d: Disposable) {

    }


    override fun onError(e: Throwable) {
        Logger2.e(TAG, e, e.message)
        baseView?.dismiss()
        HttpErrorHandler.handle(baseView, act, e, true)
    }



}
