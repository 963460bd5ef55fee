/*
 * Binds each InfoItem to a row of item_account_safe: title and value text, a divider line, an
 * arrow shown only when isNext is true, and an optional icon to the left of the title.
 */
package app.net

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R

class AccountSafeAdapter2 : BaseQuickAdapter<InfoItem, BaseViewHolder>(R.layout.item_account_safe) {
    override fun convert(holder: BaseViewHolder, item: InfoItem) {
        holder
            .setText(R.id.tvTitle, item.title)
            .setText(R.id.tvValue, item.desc)
        holder.itemView.findViewById<View>(R.id.vLine).apply {
            (layoutParams as ViewGroup.MarginLayoutParams).height = if (item.isMargin) {
                ScreenUtils.dpToPx(10f)
            } else {
                1
            }
        }
        holder.setGone(R.id.ivNext, !item.isNext)
        // An iconResId of 0 means no icon; the else branch clears the drawable because a recycled
        // row may still show a previous item's icon.
        if (item.iconResId != 0) {
            val drawable: Drawable? = ContextCompat.getDrawable(holder.itemView.context, item.iconResId)
            // setCompoundDrawables draws only within the bounds set here, so the icon is forced to
            // 20dp square.
            drawable?.setBounds(
                0,
                0,
                ScreenUtils.dpToPx(20f),
                ScreenUtils.dpToPx(20f)
            )
            holder.itemView.findViewById<TextView>(R.id.tvTitle)
                .setCompoundDrawables(drawable, null, null, null)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvTitle)
                .setCompoundDrawables(null, null, null, null)
        }
    }
}
