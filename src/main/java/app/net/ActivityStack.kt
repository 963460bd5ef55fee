/*
 * Keeps a process-wide stack of activities that callers push and remove; the getter hands out the
 * live stack itself.
 */
package app.net

import android.app.Activity
import java.util.Stack

object ActivityStack {
    private val activityStack = Stack<Activity>()
    fun push(activity: Activity) {
        activityStack.add(activity)
    }

    val activities: Stack<Activity>
        get() = activityStack

    fun remove(activity: Activity) {
        activityStack.remove(activity)
    }
}
