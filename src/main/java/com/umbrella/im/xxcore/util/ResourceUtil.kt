package com.umbrella.im.xxcore.util

import com.umbrella.im.shangc.App

/**
 * App strings for code that has no Context at hand.
 */
object ResourceUtil {
    fun getString(resId: Int): String = App.instance().getString(resId)

    fun getFormattedString(resId: Int, vararg args: Any?): String = App.instance().getString(resId, *args)
}
