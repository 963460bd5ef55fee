/*
 * Binds a collected text message to a list row by running the base binding first and then showing
 * the message's emojiName in the tv_text view.
 */
package app.net

import android.view.View

import com.dongtu.store.widget.DTStoreMessageView
import com.umbrella.im.im_core.message.TextMessage
import com.umbrella.im.shangc.R
import com.umbrella.im.shangc.bean.Collect
import com.umbrella.im.shangc.me.vh.BaseCollectViewHolder

class CollectTextViewHolder(itemView: View) : BaseCollectViewHolder(itemView) {
    override fun bind(position: Int, collectBean: Collect) {
        super.bind(position, collectBean)
        // A message that is not a TextMessage gives null here, so the view shows an empty string.
        val textMessage = collectBean.message as? TextMessage
        itemView.findViewById<DTStoreMessageView>(R.id.tv_text)?.setText(textMessage?.emojiName ?: "")

    }
}
