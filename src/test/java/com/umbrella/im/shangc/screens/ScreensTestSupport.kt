package com.umbrella.im.shangc.screens

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratania.yougou.im.R
import com.umbrella.im.shangc.msg.MessagingTestSupport
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Opens the messaging screens hub from the launcher's entry and follows its buttons.
 */
abstract class ScreensTestSupport : MessagingTestSupport() {

    @Before
    fun clearChats() = ChatStore.clear()

    protected fun hub(): MsgScreensActivity = open(MsgScreensActivity::class.java)

    /** Taps [label] on [screen] and opens the screen it starts. */
    protected fun follow(screen: Activity, label: String): Activity {
        tap(screen, label)
        ShadowLooper.idleMainLooper()
        val next = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The list of a screen, laid out, once it holds [count] rows (answers may come from the server). */
    protected fun rows(screen: Activity, count: Int, id: Int = R.id.list_recycler): RecyclerView {
        val list = screen.findViewById<RecyclerView>(id)
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(10)
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        ShadowLooper.idleMainLooper()
        return list
    }

    protected fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    protected fun resOf(drawable: android.graphics.drawable.Drawable?): Int = shadowOf(drawable).createdFromResId
}
