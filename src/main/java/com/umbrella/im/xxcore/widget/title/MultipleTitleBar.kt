/*
 * Title bar built in code: a back label with 24 px padding and a larger title text in one
 * vertically centered row. Each setter returns the bar for chaining, and back taps go to the one
 * listener held.
 */
package com.umbrella.im.xxcore.widget.title

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 页面标题栏：返回键 + 标题
 */
class MultipleTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val backView = TextView(context)
    val titleView = TextView(context)
    private var listener: OnViewClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        backView.text = "返回"
        backView.setPadding(24, 24, 24, 24)
        // The listener is read at tap time, so it may be set after construction; until then taps
        // do nothing.
        backView.setOnClickListener { listener?.onViewClick(it) }
        titleView.textSize = 18f
        addView(backView)
        addView(titleView)
    }

    fun setBackVisible(visible: Boolean): MultipleTitleBar {
        backView.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setTitleText(title: String): MultipleTitleBar {
        titleView.text = title
        return this
    }

    fun setOnViewClickListener(listener: OnViewClickListener): MultipleTitleBar {
        this.listener = listener
        return this
    }

    interface OnViewClickListener {
        fun onViewClick(view: View?)
    }
}
