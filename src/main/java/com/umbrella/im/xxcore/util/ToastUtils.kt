/*
 * Shows a short toast through the App instance, needing no caller Context.
 */
package com.umbrella.im.xxcore.util

import android.widget.Toast
import com.umbrella.im.shangc.App

object ToastUtils {
    @JvmStatic
    fun show(msg: String) {
        Toast.makeText(App.instance(), msg, Toast.LENGTH_SHORT).show()
    }
}
