/*
 * Converts between dp, sp and pixels and reports screen size from display metrics held in one
 * shared object. Each reading uses the metrics passed to setDisplayMetrics, or the system
 * Resources metrics until then, so that call changes every later conversion.
 */
package app.net

import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenUtils {

    private var displayMetrics: DisplayMetrics? = null

    private val density: Float
        get() {
            val metrics = displayMetrics ?: Resources.getSystem().displayMetrics
            return metrics.density
        }

    private val scaledDensity: Float
        get() {
            val metrics = displayMetrics ?: Resources.getSystem().displayMetrics
            return metrics.scaledDensity
        }

    fun dpToPx(dip: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
        // example, 10dp at density 2.75 gives 28.
        return (dip * density + 0.5f).toInt()
    }

    fun getScreenHeight(): Int {
        val metrics = displayMetrics ?: Resources.getSystem().displayMetrics
        return metrics.heightPixels
    }

    fun getScreenWidth(): Int {
        val metrics = displayMetrics ?: Resources.getSystem().displayMetrics
        return metrics.widthPixels
    }

    fun getStatusBarHeight(): Int {
        // This reads system resources and does not use metrics set through setDisplayMetrics.
        val resources = Resources.getSystem()
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelOffset(resourceId)
    }

    fun setDisplayMetrics(displayMetrics: DisplayMetrics) {
        ScreenUtils.displayMetrics = displayMetrics
    }

    fun pxToDp(px: Int): Float {
        return px / density
    }

    fun pxToSp(px: Int): Float {
        // Unlike pxToDp, this rounds to a whole number and returns it as a Float.
        return (px / scaledDensity + 0.5f).toInt().toFloat()
    }

    fun spToPx(sp: Float): Int {
        return (sp * scaledDensity + 0.5f).toInt()
    }
}
