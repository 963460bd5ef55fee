/*
 * Renders hint rows in a chat list, such as withdraw notices, red packet states and group or
 * single notifications, as text in tvHint with an optional start_img icon. bindContent tags the
 * text view with the position and message and then picks the text by message type. Withdraw and
 * red packet texts may carry a ClickableSpan that forwards taps to the callbacks in listener. The
 * row has no bubble view, and its content view is the start_img icon, which the red packet span
 * passes to moreClickListener.
 */
package app.net

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dratania.yougou.im.R
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.im_core.message.BackMessage
import com.umbrella.im.im_core.message.GroupNotifyMessage
import com.umbrella.im.im_core.message.RedPacketStateMessage
import com.umbrella.im.im_core.message.SingleNotifyMessage
import com.umbrella.im.im_core.model.CacheModel
import com.umbrella.im.shangc.R.id.start_img
import com.umbrella.im.shangc.R.id.tvHint
import com.umbrella.im.xxcore.util.ResourceUtil
import com.umbrella.im.xxcore.util.UserCache

class MessageHintViewHolder(itemView: View, val listener: ItemClickCallbacks) :
    MessageViewHolder(itemView, listener, false) {

    override fun bindContent(position: Int, message: Message) {
        // Storing the position and message as tags makes them readable from the view alone.
        itemView.findViewById<TextView>(tvHint).setTag(R.id.tag_position, position)
        itemView.findViewById<TextView>(tvHint).setTag(R.id.tag_data, message)
        itemView.findViewById<TextView>(tvHint).text =
            when (message) {
                is BackMessage -> {
                    // LinkMovementMethod is needed for a ClickableSpan in the text to receive
                    // taps.
                    itemView.findViewById<TextView>(tvHint).movementMethod = LinkMovementMethod.getInstance()
                    itemView.findViewById<ImageView>(start_img).visibility = View.GONE
                    buildWithdrawText(message)
                }

                is RedPacketStateMessage -> {
                    itemView.findViewById<ImageView>(start_img).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(tvHint).movementMethod = LinkMovementMethod.getInstance()
                    buildRedPacketText(message)
                }

                is GroupNotifyMessage ->{
                    itemView.findViewById<ImageView>(start_img).visibility = View.GONE
                    // A missing text falls back to the unsupported-message notice, which is also
                    // used for every other message type.
                    message.msgString ?: "不支持的消息类型，请下载最新版本"
                }

                is SingleNotifyMessage -> {
                    itemView.findViewById<ImageView>(start_img).visibility = View.GONE
                    message.msgString ?: "不支持的消息类型，请下载最新版本"
                }

                else -> "不支持的消息类型，请下载最新版本"
            }
    }


    /**
     * A hint row has no message bubble, so there is nothing to return.
     */
    override fun getBubbleView(isSend: Boolean): View? {
        return null
    }

    /**
     * 构建撤回消息文本
     */
    private fun buildWithdrawText(message: BackMessage): CharSequence {
        // Cases are checked in order: the sender withdrew their own message, then the current user
        // sent it, then the current user withdrew it, then two other people. Each name prefers the
        // cached friend name over the name carried in the message.
        return when {
            message.sendMsgUserId == message.withdrawUserId -> {
                if (message.withdrawUserId == UserCache.getInstance().getUser().getUserId()) {
                    // With no original text to restore, the plain hint is shown; otherwise the
                    // reedit hint gets a blue, underlined tap span that forwards to
                    // contentClickListener.
                    if (message.getOrginMsgText().isNullOrEmpty()) {
                        ResourceUtil.getString(R.string.back_message_hint)
                    } else {
                        val originText = ResourceUtil.getString(R.string.back_message_hint_reedit)
                        originText.makeClickableText(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    listener.contentClickListener.onClick(widget)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = Color.BLUE
                                    ds.isUnderlineText = true
                                }
                            }
                        )
                    }
                } else {
                    // Another user withdrew their own message, so the one-name format is used.
                    val sender = CacheModel.getInstance().getFriendInfo(message.sendId)
                    ResourceUtil.getFormattedString(R.string.back_message_hint_fmt, sender?.name ?: message.sendMsgUserName)
                }
            }

            message.sendMsgUserId == UserCache.getInstance().getUser().getUserId() -> {
                val withdrawer = CacheModel.getInstance().getFriendInfo(message.withdrawUserId)
                // fmt2 takes the withdrawer first and the sender second; here the current user is
                // the sender and is shown as "你".
                ResourceUtil.getFormattedString(
                    R.string.back_message_hint_fmt2,
                    withdrawer?.name ?: message.withdrawUserName,
                    "你"
                )
            }

            message.withdrawUserId == UserCache.getInstance().getUser().getUserId() -> {
                val sender = CacheModel.getInstance().getFriendInfo(message.sendMsgUserId)
                // The current user withdrew someone else's message, so "你" fills the withdrawer
                // slot.
                ResourceUtil.getFormattedString(
                    R.string.back_message_hint_fmt2,
                    "你",
                    sender?.name ?: message.sendMsgUserName
                )
            }

            else -> {
                val withdrawer = CacheModel.getInstance().getFriendInfo(message.withdrawUserId)
                val sender = CacheModel.getInstance().getFriendInfo(message.sendMsgUserId)
                ResourceUtil.getFormattedString(
                    R.string.back_message_hint_fmt2,
                    withdrawer?.name ?: message.withdrawUserName,
                    sender?.name ?: message.sendMsgUserName
                )
            }
        }
    }

    /**
     * 构建红包消息文本
     */
    private fun buildRedPacketText(message: RedPacketStateMessage): CharSequence = when (message.type) {
        // Only a receive hint that ends with "红包" gets a span, and it covers those last two
        // characters; for example, a ten-character hint spans indices 8 to 10.
        MessageTypeEnum.REDPACKAGE_RECEIVE -> {
            val hint = message.msgString ?: ""
            if (hint.endsWith("红包")) {
                val builder = SpannableStringBuilder(hint)
                builder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The tap passes start_img through getContentView, not the clicked
                            // text widget.
                            listener.moreClickListener.onClick(getContentView())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = Color.parseColor("#E35458")
                            // The span is drawn in a fixed color, one unit larger than the
                            // surrounding text and without an underline.
                            ds.textSize = ds.textSize + 1
                            ds.isUnderlineText = false
                        }
                    },
                    hint.length - 2, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder
            } else {
                hint
            }
        }

        MessageTypeEnum.REDPACKAGE_EXPIRE -> {
            message.msgString ?: "红包已过期"
        }

        MessageTypeEnum.REDPACKAGE_OVER -> {
            // A missing text for this state, like any other red packet type, shows an empty hint.
            message.msgString ?: ""
        }

        else -> ""
    }

  override fun getContentView(): View {
        return itemView.findViewById<ImageView>(start_img)
    }

    /**
     * The receiver must be at least four characters long, because the span covers exactly its last
     * four; for example, indices 6 to 10 for a ten-character string.
     */
    private fun String.makeClickableText(clickableSpan: ClickableSpan): SpannableStringBuilder {
        val msgText = SpannableStringBuilder(this)
        msgText.setSpan(clickableSpan, msgText.length - 4, msgText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return msgText
    }

    /**
     * Formats the gap between two millisecond timestamps as hours, minutes and seconds, dropping
     * the leading zero units; for example, 3,725,000 ms gives 3725 s, which becomes 1时2分5秒.
     */
    fun formatDuration(sendTime: Long, completeTime: Long): String {
        val totalSeconds = (completeTime - sendTime) / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        // A negative duration is shown as five seconds
        val seconds = (if (totalSeconds < 0) 5L else totalSeconds) % 60

        return when {
            // Once hours are above zero, the minute and second parts always print too, even when
            // zero; for example, 3600 s gives 1时0分0秒.
            hours > 0 -> "$hours" + "时" + "$minutes" + "分" + seconds + "秒"
            minutes > 0 -> "$minutes" + "分" + "$seconds" + "秒"
            else -> "$seconds" + "秒"
        }
    }
}
