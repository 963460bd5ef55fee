package com.umbrella.im.xxcore.util

import android.os.SystemClock
import android.view.View

/** Taps closer than this to the last one taken are dropped. */
const val SINGLE_CLICK_INTERVAL = 500L

/**
 * Sets a click listener that drops repeated taps (within [SINGLE_CLICK_INTERVAL] ms of the last
 * tap taken).
 */
fun View.setSingleClickListener(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= SINGLE_CLICK_INTERVAL) {
            last = now
            listener.onClick(v)
        }
    }
}
