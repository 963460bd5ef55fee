/*
 * A single shared throttle: isFastClick returns true only when at least 1000 ms have passed since
 * its previous call.
 */
package app.net

object ClickThrottle {
    private var lastClickTime: Long = 0L
    private var minInterval=1000

    fun getInterval(): Long {
        return lastClickTime
    }

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        val isValidClick = (timeDiff >= minInterval)
        // The time is recorded even for rejected calls, so taps 500 ms apart keep returning false.
        lastClickTime = currentTime
        return isValidClick
    }

    fun setLastClickTime(time: Long) {
        lastClickTime = time
    }
}
