/*
 * Binds each SearchUserBean in a search-results list by putting its nickname into the nick text
 * view and loading its head image into the image view.
 */
package app.net

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratania.yougou.im.R
import com.umbrella.im.shangc.bean.SearchUserBean
import com.umbrella.im.xxcore.util.loadImage

class SearchFriendAdapter :
    BaseQuickAdapter<SearchUserBean, BaseViewHolder>(R.layout.item_search_friend) {
    override fun convert(holder: BaseViewHolder, item: SearchUserBean) {
        val nick: TextView = holder.itemView.findViewById(com.umbrella.im.shangc.R.id.nick)
        nick.text = item.nickName
        val image: ImageView = holder.itemView.findViewById(com.umbrella.im.shangc.R.id.image)
        // A null headUrl becomes an empty string, so loadImage is always given a non-null
        // argument.
        image.loadImage(item.headUrl.orEmpty())
    }
}
