package com.umbrella.im.xxcore.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.velvilor.wallet.framework.widget.LoadingDialog2
import io.reactivex.SingleTransformer

/**
 * ViewModel of a screen: [attach] gives it the screen, whose loading dialog it shows and whose
 * lifecycle ends its requests ([bindToLifecycle]).
 */
open class BaseViewModel : ViewModel() {

    private var context: Context? = null
    private var owner: LifecycleOwner? = null

    lateinit var loadingDialog: LoadingDialog2
        private set

    fun attach(context: Context, owner: LifecycleOwner) {
        this.context = context
        this.owner = owner
        loadingDialog = LoadingDialog2(context)
    }

    fun context(): Context? = context

    /** IO threads, answer on the main thread, disposed with the attached screen's lifecycle. */
    fun <T> bindToLifecycle(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        val threaded = transformer<T>().apply(upstream)
        val lifecycleOwner: LifecycleOwner? = owner
        if (lifecycleOwner == null) threaded
        else AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle<T>().apply(
            io.reactivex.Single.wrap(threaded))
    }

    override fun onCleared() {
        context = null
        owner = null
        super.onCleared()
    }
}
