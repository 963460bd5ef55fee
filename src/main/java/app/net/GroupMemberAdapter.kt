/*
 * Adapter for a grid of group member avatars in which l_id picks the cell: -2 shows an add-member
 * icon, -3 shows a remove-member icon, and any other id loads the member's avatar from headUrl.
 */
package app.net

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R
import com.umbrella.im.db.table.GroupMemberOut
import com.umbrella.im.xxcore.util.loadHead

class GroupMemberAdapter : BaseQuickAdapter<GroupMemberOut, BaseViewHolder>(R.layout.item_group_member_list) {

    override fun convert(holder: BaseViewHolder, item: GroupMemberOut) {
        when (item.l_id) {
            -2L -> { //添加群成员
                // Cancelling any pending Glide request first stops a load started for a recycled
                // view from later replacing the static icon.
                Glide.with(context).clear(holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.img))
                holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.img).setImageResource(R.drawable.add_group_member_1)
            }

            -3L -> { //移除群成员
                Glide.with(context).clear(holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.img))
                holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.img).setImageResource(R.drawable.delete_group_member_1)
            }

            else -> { //正常
                holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.img).loadHead(
                    item.headUrl
                )
            }
        }
    }
}
