/*
 * Builds the new-version dialog from R.layout.dialog_new_version, sets its message text, wires the
 * cancel and submit buttons to the caller's listeners and returns the built dialog.
 */
package app.net

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.dratania.yougou.im.R
import com.umbrella.im.xxcore.ui.dialog.CustomDialog

object UpdateDialogHelper {
    fun createUpdateDialog(
            activity: Activity,
            title: String? = "发现新版本",
            msg: String? = "",
            isForceUpd: Boolean,
            cancelListener: View.OnClickListener,
            okListener: View.OnClickListener
    ): Dialog {
        val dlg = CustomDialog.Builder(activity).setLayout(R.layout.dialog_new_version)
                .notCancelable()
                .build()

        dlg.contentView?.findViewById<TextView>(com.umbrella.im.shangc.R.id.msg)?.setText(msg)

        val cancelView = dlg.contentView.findViewById<TextView>(com.umbrella.im.shangc.R.id.cancel)
        // A forced update hides cancel with GONE and attaches no listener to it, so submit is the
        // only button left to act on.
        if (isForceUpd) {
            cancelView.visibility = View.GONE
        } else {
            cancelView.visibility = View.VISIBLE
            cancelView.setOnClickListener(cancelListener)
        }

        dlg.contentView?.findViewById<TextView>(com.umbrella.im.shangc.R.id.submit)?.setOnClickListener(okListener)
        return dlg
    }
}
