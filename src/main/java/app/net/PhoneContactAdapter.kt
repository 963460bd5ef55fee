/*
 * Binds a phone contact row: the name goes into tvName and the avatar comes from headUri, falling
 * back to a bundled default drawable when headUri is null.
 */
package app.net

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R
import com.umbrella.im.shangc.friend.PhoneContact
import com.umbrella.im.xxcore.util.loadUri

class PhoneContactAdapter : BaseQuickAdapter<PhoneContact, BaseViewHolder>(R.layout.item_phone_contact) {
    override fun convert(holder: BaseViewHolder, item: PhoneContact) {
        holder.setText(com.ehking.sdk.R.id.tvName, item.name)
        if (item.headUri != null) {
            holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.ivHead).loadUri(item.headUri)
        } else {
            // Setting the fallback image explicitly also replaces any image left on a recycled
            // row.
            holder.itemView.findViewById<ImageView>(com.umbrella.im.shangc.R.id.ivHead).setImageResource(R.drawable.head_defaul)
        }
    }

}
