/*
 * Binds each InfoItem to an item_account_safe2 row. It fills the title and desc text, picks the
 * value background from desc, sizes the divider from isMargin, and shows the next arrow only for
 * items with isNext.
 */
package app.net

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R

/**
 * Every row uses the one layout passed to BaseQuickAdapter, so there is no view-type switching.
 */
class AccountSafeAdapter() :
    BaseQuickAdapter<InfoItem, BaseViewHolder>(R.layout.item_account_safe2) {
    
    override fun convert(holder: BaseViewHolder, item: InfoItem) {
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvValue, item.desc)
        // acc_bg2 is chosen only when desc exactly equals this literal; a null desc or any other
        // text gets acc_bg.
        if("绑定"== item.desc){
            holder.itemView.findViewById<TextView>(R.id.tvValue).setBackgroundResource(R.drawable.acc_bg2)
        } else{
            holder.itemView.findViewById<TextView>(R.id.tvValue).setBackgroundResource(R.drawable.acc_bg)
        }
        // This cast throws ClassCastException if vLine's layout params are not MarginLayoutParams.
        val lp = holder.itemView.findViewById<View>(R.id.vLine).layoutParams as ViewGroup.MarginLayoutParams
        // The divider is 10dp (converted to px) when isMargin is set, otherwise 1px.
        lp.height = if (item.isMargin) ScreenUtils.dpToPx(10.toFloat()) else 1
        // The arrow is hidden unless isNext is true.
        holder.setGone(R.id.ivNext,!item.isNext)
    }
}
