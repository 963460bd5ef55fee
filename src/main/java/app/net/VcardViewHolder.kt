/*
 * Chat view holder for contact-card messages that fills in the avatar, nickname and user id, then
 * removes the bubble's background and padding so the card is drawn without the usual bubble.
 */
package app.net

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.umbrella.im.db.bean.Message
import com.umbrella.im.im_core.message.VcardMessage
import com.umbrella.im.shangc.R
import com.umbrella.im.xxcore.util.loadUrl

class VcardViewHolder(
    itemView: View,
    val listener: ItemClickCallbacks,
    isSend: Boolean
) : MessageViewHolder(itemView, listener, isSend) {

    override fun bindContent(position: Int, message: Message) {
        // The cast throws ClassCastException if any other message type is bound to this holder.
        message as VcardMessage
        itemView.findViewById<ImageView>(R.id.ivHead).loadUrl(message.headUrl ?: "")
        itemView.findViewById<TextView>(R.id.tvNickName).text = message.nickName ?: ""
        itemView.findViewById<TextView>(R.id.tvId).text = "ID:" + message.userId
        getBubbleView(isSend())?.let {
            it.background = null
            it.setPadding(0, 0, 0, 0)
        }
    }

}
