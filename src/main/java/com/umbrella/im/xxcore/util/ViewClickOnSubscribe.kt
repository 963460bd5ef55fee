package com.umbrella.im.xxcore.util

import android.view.View
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the view on each click; disposing removes the click listener.
 */
class ViewClickOnSubscribe(private val view: View) : ObservableOnSubscribe<View> {
    override fun subscribe(emitter: ObservableEmitter<View>) {
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(view) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }
}
