/*
 * Dialog over an activity showing one inflated layout; the Builder gathers the layout id and
 * cancelability, and build passes both to the constructor.
 */
package com.umbrella.im.xxcore.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View

/**
 * A dialog showing one layout ([contentView]); made with [Builder].
 */
class CustomDialog private constructor(activity: Activity, val contentView: View, cancelable: Boolean) : Dialog(activity) {

    init {
        setContentView(contentView)
        setCancelable(cancelable)
        // One flag governs both Back and outside taps.
        setCanceledOnTouchOutside(cancelable)
    }

    class Builder(private val activity: Activity) {
        private var layoutId = 0
        private var cancelable = true

        fun setLayout(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        /** Back and outside taps leave the dialog open. */
        fun notCancelable(): Builder {
            cancelable = false
            return this
        }

        fun build(): CustomDialog {
            // Inflated without a parent, so the root's layout parameters are dropped; layoutId
            // stays 0 until setLayout is called.
            return CustomDialog(activity, LayoutInflater.from(activity).inflate(layoutId, null), cancelable)
        }
    }
}
