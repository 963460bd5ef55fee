/*
 * Shows a non-cancelable alert with one positive button and returns it already on screen, so the
 * caller can still dismiss it.
 */
package com.umbrella.im.xxcore.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * 提示框
 */
object DialogUtils {

    fun showDialog(
        context: Context,
        title: String? = null,
        tips: String? = null,
        positiveText: String? = null,
        onPositiveButtonClick: (DialogInterface, Int) -> Unit
    ): Dialog {
        // The button handler receives the dialog and the clicked button's id.
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(tips)
            .setCancelable(false)
            .setPositiveButton(positiveText) { d, which -> onPositiveButtonClick(d, which) }
            .create()
        dialog.show()
        return dialog
    }
}
