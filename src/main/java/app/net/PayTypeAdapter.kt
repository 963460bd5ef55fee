/*
 * Shows payment types in item_paytype rows, with name, remote icon, a check mark when isSelected
 * is 1, and grey text when status is 0.
 */
package app.net

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R
import com.umbrella.im.xxcore.bean.NewPayTypeBean
import com.umbrella.im.xxcore.util.load

class PayTypeAdapter :
    BaseQuickAdapter<NewPayTypeBean, BaseViewHolder>(R.layout.item_paytype) {

    override fun convert(holder: BaseViewHolder, item: NewPayTypeBean) {
        holder.setText(R.id.tvName, item.itemName)
        holder.itemView.findViewById<ImageView>(R.id.ivCheck)
            .setImageResource(if (item.isSelected == 1) R.mipmap.dialog_yes else R.mipmap.dialog_no)
        // A null imgName is passed to load as an empty string.
        holder.itemView.findViewById<ImageView>(R.id.ivIcon)
            .load(item.imgName.orEmpty())
        holder.itemView.findViewById<TextView>(R.id.tvName).setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                if (item.status==0) R.color.gray else R.color.black
            )
        )
    }

    // 获取当前选中的项
    fun getSelectedItem(): NewPayTypeBean? {
        // Scans in data order and returns the first item with isSelected equal to 1; it returns
        // null when the list is empty or nothing is selected.
        for (item in data) {
            if (item.isSelected == 1) {
                return item
            }
        }
        return null
    }
}
