package com.umbrella.im.xxcore.ui

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * ViewModel whose requests run on the IO threads and answer on the main thread; what they hold
 * open is disposed when the ViewModel is cleared.
 */
open class ViewModel : androidx.lifecycle.ViewModel() {

    private val disposables = CompositeDisposable()

    fun compositeDisposable(): CompositeDisposable = disposables

    fun <T> transformer(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
