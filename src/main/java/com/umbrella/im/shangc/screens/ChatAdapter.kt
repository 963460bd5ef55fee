/*
 * Turns a chat's messages into rows. The view type packs the message kind and the direction into
 * one number: the kind is an even base and 1 is added when the sender is the current user.
 * onCreateViewHolder splits it back into a holder class and a sent flag. Each bind passes the
 * message and the previous message's send time.
 */
package com.umbrella.im.shangc.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.net.AudioMessageHolder
import app.net.ItemClickCallbacks
import app.net.MessageHintViewHolder
import app.net.MessageViewHolder
import app.net.RedPacketViewHolder
import app.net.VcardViewHolder
import com.dratania.yougou.im.R
import com.umbrella.im.db.bean.Message
import com.umbrella.im.im_core.message.AudioMessage
import com.umbrella.im.im_core.message.RedPacketMessage
import com.umbrella.im.im_core.message.VcardMessage
import com.umbrella.im.xxcore.util.UserCache

/**
 * The rows of a chat: one holder kind per message kind, sent (own) and received apart; recall,
 * red-packet state and notices are centred hints. Each row gets the previous message's time.
 */
class ChatAdapter(private val messages: List<Message>, private val callbacks: ItemClickCallbacks) :
    RecyclerView.Adapter<MessageViewHolder>() {

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int {
        val m = messages[position]
        // The current user is looked up for each row; a match gives 1, anything else 0.
        val send = if (m.sendId == UserCache.getInstance().getUser().getUserId()) 1 else 0
        return when (m) {
            is AudioMessage -> AUDIO + send
            is RedPacketMessage -> RED_PACKET + send
            is VcardMessage -> VCARD + send
            else -> HINT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Example: an own red packet gives 4 + 1 = 5; 5 % 2 = 1 means sent, and 5 - 1 = 4 selects
        // RED_PACKET.
        val send = viewType % 2 == 1
        return when (viewType - viewType % 2) {
            AUDIO -> AudioMessageHolder(inflater.inflate(R.layout.chat_item_audio, parent, false), callbacks, send)
            RED_PACKET -> RedPacketViewHolder(inflater.inflate(R.layout.chat_item_redpacket, parent, false), callbacks, send)
            VCARD -> VcardViewHolder(inflater.inflate(R.layout.chat_item_vcard, parent, false), callbacks, send)
            else -> MessageHintViewHolder(inflater.inflate(R.layout.chat_item_hint, parent, false), callbacks)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // The first row has no predecessor, so it gets 0 as the previous time.
        holder.bind(position, messages[position], if (position > 0) messages[position - 1].sendTime else 0L)
    }

    companion object {
        /**
         * Bases are spaced by 2 so that adding the direction bit never reaches the next kind.
         */
        private const val HINT = 0
        private const val AUDIO = 2
        private const val RED_PACKET = 4
        private const val VCARD = 6
    }
}
