/*
 * Holds one info list entry, where desc and isBind can change and the other fields are fixed at
 * creation.
 */
package app.net

import com.umbrella.im.shangc.set.InfoType

data class InfoItem(val title: String, var desc : String = "", val type: InfoType, val isMargin :Boolean = false, val isNext :Boolean = false, val iconResId : Int = 0, var isBind :Boolean = false)
