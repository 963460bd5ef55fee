/*
 * Base view holder for one chat message row. The constructor wires the row's listeners and bubble
 * once. bind() then refreshes the check box, sender name and send/read state on every call, and
 * rebinds time, sender info and subclass content only when the message differs from the one last
 * stored. bindPayload() handles partial updates by a numeric notifier type and falls back to
 * bind() for unknown types. The holder keeps its per-row state in the tag_position and tag_data
 * view tags on itemView and its child views, and subclasses supply bindContent() plus optional
 * overrides of the view lookups and update hooks.
 */
package app.net

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageReadTypeEnum
import com.umbrella.im.db.constant.MessageSendTypeEnum
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.im_core.message.ATMessage
import com.umbrella.im.im_core.message.AudioMessage
import com.umbrella.im.im_core.message.RedPacketMessage
import com.umbrella.im.im_core.message.TextMessage
import com.umbrella.im.im_core.model.CacheModel
import com.umbrella.im.shangc.R
import com.umbrella.im.xxcore.util.TimeUtil
import com.umbrella.im.xxcore.util.UserCache
import com.umbrella.im.xxcore.util.loadImage
import com.umbrella.im.xxcore.util.setSingleClickListener

/**
 * sendFlag is fixed for the holder's lifetime and says whether the row shows an outgoing message;
 * the bubble drawable, the read-state text and marking as read all depend on it.
 */
abstract class MessageViewHolder(
    view: View,
    private val listener: ItemClickCallbacks,
    private val sendFlag: Boolean
) : RecyclerView.ViewHolder(view) {
    /**
     * Runs during base construction, so any subclass override of getContentView, getBubbleView or
     * setBubbleBackground runs here before the subclass's own properties are initialized.
     */
    init {
        // 初始化点击事件（一次完成）
        getContentView()?.setOnLongClickListener(listener.itemLongClickListener)
        getContentView()?.setSingleClickListener(listener.moreClickListener)
        // Each findViewById here may return null for layouts without that view, and the safe calls
        // then skip the wiring.
        itemView.findViewById<ImageView>(R.id.image_view_header)?.setOnLongClickListener(listener.contentLongClickListener)
        itemView.findViewById<ImageView>(R.id.image_view_header)?.setSingleClickListener(listener.closeClickListener)
        itemView.findViewById<CheckBox>(R.id.check_box)?.setSingleClickListener(listener.actionClickListener)
        // text_view_send_state is the view that bind() and bindPayload() pass to updateSendStatus
        // as the error icon, so this listener sits on the failed-send indicator.
        itemView.findViewById<TextView>(R.id.text_view_send_state)?.setSingleClickListener(listener.avatarClickListener)

        // 设置默认气泡背景
        setBubbleBackground(sendFlag)
    }

    /**
     * Called from bind() only when the message differs from the one stored under tag_data, so
     * implementations are not rerun for unchanged messages.
     */
    abstract fun bindContent(position: Int, message: Message)

    /**
     * The default ignores isSend and returns the same view_content frame that getContentView uses;
     * subclasses can override it to pick a different bubble view.
     */
    open fun getBubbleView(isSend: Boolean): View? {
        return itemView.findViewById<FrameLayout>(R.id.view_content)
    }

    /**
     * Chooses msg_bubble_2 for outgoing rows and msg_bubble_1 for incoming ones; nothing happens
     * if getBubbleView returns null.
     */
    open fun setBubbleBackground(isSend: Boolean) {
        getBubbleView(isSend)?.apply {
            setBackgroundResource(
                if (isSend) com.dratania.yougou.im.R.drawable.msg_bubble_2 else com.dratania.yougou.im.R.drawable.msg_bubble_1
            )
        }
    }

    /**
     * A resource id of 0 removes the background; setBubbleBackground(isSend()) restores it.
     */
    fun clearBubbleBackground() {
        getBubbleView(sendFlag)?.setBackgroundResource(0)
    }

    fun isSend(): Boolean = sendFlag

    /**
     * The constructor and both bind paths use this view, so an override changes which view gets
     * the content listeners and tags.
     */
    open fun getContentView(): View? = itemView.findViewById<FrameLayout>(R.id.view_content)

    // 分离的公共更新逻辑
    private fun updateCheckBoxVisibility() {
        // Reads listener.isChecked on every call, so multi-select mode is shared across all rows
        // rather than stored per holder.
        itemView.findViewById<CheckBox>(R.id.check_box)?.visibility =
            if (listener.isChecked) View.VISIBLE else View.GONE
    }

    private fun updateNameVisibility(targetType: MsgTargetTypeEnum?, sendId: String?) {
        // The name shows only when three things all hold: listener.isExpanded is true, the message
        // is a GROUP message, and the sender is not the cached current user. For example, your own
        // group message keeps the name hidden.
        itemView.findViewById<TextView>(R.id.text_view_name)?.visibility =
            if (listener.isExpanded && targetType == MsgTargetTypeEnum.GROUP && sendId != UserCache.getInstance().getUser().getUserId()) View.VISIBLE else View.GONE
    }

    /**
     * Progress and error visibility are set first, and their result decides whether the read label
     * may show.
     */
    open fun updateSendStatus(
        messageType: MessageTypeEnum,
        targetType: MsgTargetTypeEnum?,
        sendStatus: MessageSendTypeEnum?,
        readStatus: MessageReadTypeEnum?,
        errorIcon: View?,
        readStateText: TextView?,
        progressBar: ProgressBar?
    ) {
        // 发送中或发送失败时不显示已读状态
        val showRead =
            updateProgressState(sendStatus, progressBar, errorIcon)

        // With no read status or no label view, the label is left exactly as it was, not hidden.
        if (readStatus != null && readStateText != null) {
            // 发送完成的单聊消息显示已读/未读
            if (showRead && targetType == MsgTargetTypeEnum.MAM && sendFlag && ReadReceiptUtil.supportsReadReceipt(messageType)) {
                val resId =
                    if (readStatus == MessageReadTypeEnum.READ_ED) "已读" else "未读"
                readStateText.text = resId
                readStateText.visibility = View.VISIBLE
            } else readStateText.visibility = View.GONE
        }

    }

    /**
     * Returns whether the read label may be shown: false for SEND_ERROR_FILE, SEND_ERROR,
     * SENDING_FILE, RESENDING and SENDIND, and true for any other state. It also returns true,
     * without touching any view, when the status or either view is null.
     */
    private fun updateProgressState(
        sendStatus: MessageSendTypeEnum?,
        progressBar: ProgressBar?,
        errorIcon: View?
    ): Boolean {
        // 默认显示已读
        var showRead = true

        // All three values must be non-null for any visibility to change.
        if (sendStatus != null && progressBar != null && errorIcon != null) {
            when (sendStatus) {
                // 发送文件出错
                MessageSendTypeEnum.SEND_ERROR_FILE -> {
                    progressBar.visibility = View.GONE
                    errorIcon.visibility = View.VISIBLE
                    showRead = false
                }
                // 发送出错
                MessageSendTypeEnum.SEND_ERROR -> {
                    progressBar.visibility = View.GONE
                    errorIcon.visibility = View.VISIBLE
                    showRead = false
                }
                // 发送中-仅发送文件
                MessageSendTypeEnum.SENDING_FILE ->{
                    progressBar.visibility = View.VISIBLE
                    errorIcon.visibility = View.GONE
                    showRead = false
                }
                // 重新发送中
                MessageSendTypeEnum.RESENDING ->{
                    progressBar.visibility = View.VISIBLE
                    errorIcon.visibility = View.GONE
                    showRead = false
                }
                // 发送中
                MessageSendTypeEnum.SENDIND -> {
                    progressBar.visibility = View.VISIBLE
                    errorIcon.visibility = View.GONE
                    showRead = false
                }
                // 其他状态隐藏进度与错误提示
                else -> {
                    // Covers every remaining send state, so a finished message clears both the
                    // spinner and the error icon left over from a recycled row.
                    progressBar.visibility = View.GONE
                    errorIcon.visibility = View.GONE
                }
            }
        }
        return showRead
    }

    /**
     * timeGap is in milliseconds and the time label shows only when it is strictly over one
     * minute. For example, 90000 shows TimeUtil.formatMessageTime(time), while exactly 60000 hides
     * the label.
     */
    private fun updateTimeView(timeGap: Long, timeView: TextView?, time: Long) {
        timeView?.apply {
            // A negative gap, where preMsgTime is later than this message, also hides the label.
            if (timeGap > 60000L) {
                visibility = View.VISIBLE
                text = TimeUtil.formatMessageTime(time)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The header and name views are fetched again inside every branch, which is why both are
     * checked for presence up front.
     */
    private fun bindSenderInfo(message: Message) {
        if (itemView.findViewById<ImageView>(R.id.image_view_header) == null) return
        if (itemView.findViewById<TextView>(R.id.text_view_name) == null) return

        when {
            // For the current user's own message only the avatar is set from UserCache, and the
            // name view keeps whatever text it already had.
            message.sendId == UserCache.getInstance().getUser().getUserId() -> {
                // 自己发送的消息
                itemView.findViewById<ImageView>(R.id.image_view_header)
                    .loadImage(UserCache.getInstance().getUser().headUrl ?: "")
            }

            // Group lookup order: the group member cache, then the friend cache, then the name and
            // avatar fields carried on the message itself.
            MsgTargetTypeEnum.GROUP == message.targetType -> {
                // 群聊消息
                val groupUser = CacheModel.getInstance().getGroupMember(
                    message.targetId,
                    message.sendId
                )
                if (groupUser != null) {
                    itemView.findViewById<ImageView>(R.id.image_view_header)
                        .loadImage(groupUser.headUrl)
                    itemView.findViewById<TextView>(R.id.text_view_name).setText(
                        groupUser.name
                    )
                } else {
                    // When a group member is not cached, a friend entry is preferred over the
                    // sender fields on the message.
                    val friend = CacheModel.getInstance().getFriend(message.sendId)
                    if (friend == null) {
                            itemView.findViewById<ImageView>(R.id.image_view_header)
                                .loadImage(message.sendHeadUrl ?: "")
                            itemView.findViewById<TextView>(R.id.text_view_name).setText(
                                message.sendName ?: "")
                    } else {
                        itemView.findViewById<ImageView>(R.id.image_view_header)
                            .loadImage(friend.headUrl)
                        itemView.findViewById<TextView>(R.id.text_view_name).setText(
                            friend.name
                        )
                    }
                }
            }

            // System messages take the avatar and name straight from the message, with no cache
            // lookup.
            MsgTargetTypeEnum.SYS == message.targetType -> {
                itemView.findViewById<ImageView>(R.id.image_view_header)
                    .loadImage(message.sendHeadUrl ?: "")
                itemView.findViewById<TextView>(R.id.text_view_name).setText(
                    message.sendName ?: ""
                )
            }

            else -> {
                // 私聊消息
                CacheModel.getInstance().getFriend(message.sendId)?.let { friend ->
                    itemView.findViewById<ImageView>(R.id.image_view_header)
                        .loadImage(friend.headUrl)
                    itemView.findViewById<TextView>(R.id.text_view_name).setText(
                        friend.name
                    )
                }
            }
        }
    }

    /**
     * Stores the same two tags that bind() writes, on a single view that a subclass supplies, so
     * it can carry the row's position and message.
     */
    fun tagViews(v: View?, position: Int, data: Message) {
        v?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
        v?.setTag(com.dratania.yougou.im.R.id.tag_data, data)
    }

    /**
     * preMsgTime is the send time of the message shown before this one, in the same units as
     * sendTime.
     */
    fun bind(position: Int, message: Message, preMsgTime: Long) {
        // 更新多选框、昵称与发送状态
        updateCheckBoxVisibility()
        updateNameVisibility(message.targetType, message.sendId)
        itemView.findViewById<CheckBox>(R.id.check_box)?.isChecked = message.isChecked
        // The status is refreshed on every bind, even when the message itself is unchanged.
        updateSendStatus(
            message.messageType,
            message.targetType,
            message.sendStatus,
            message.readStatus,
            itemView.findViewById<TextView>(R.id.text_view_send_state),
            itemView.findViewById<TextView>(R.id.text_view_state),
            itemView.findViewById<ProgressBar>(R.id.progress_bar)
        )

        // 位置变化时更新（tag_position）
        val lastPos = itemView.getTag(com.dratania.yougou.im.R.id.tag_position) as? Int
        // Tags are rewritten only when the stored position is missing or different. For example,
        // rebinding row 5 as row 5 skips this block.
        if (lastPos == null || position != lastPos) {
            // 设置（tag_position）
            itemView.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            // 内容
            getContentView()?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            // With the default getContentView this writes the same tag onto the same view a second
            // time.
            itemView.findViewById<FrameLayout>(R.id.view_content)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            // 头像、多选框、发送状态 绑定 position
            itemView.findViewById<ImageView>(R.id.image_view_header)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            itemView.findViewById<CheckBox>(R.id.check_box)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            itemView.findViewById<TextView>(R.id.text_view_send_state)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
        }

        // 消息变化时更新（tag_data）并重新绑定内容
        val lastData = itemView.getTag(com.dratania.yougou.im.R.id.tag_data) as? Message
        // Everything below this point, including bindContent, runs only when isEquals on the new
        // message rejects the Message last stored under tag_data.
        if (!message.isEquals(lastData)) {

            // 设置（tag_data）
            itemView.setTag(com.dratania.yougou.im.R.id.tag_data, message)
            // 内容
            getContentView()?.setTag(com.dratania.yougou.im.R.id.tag_data, message)
            itemView.findViewById<FrameLayout>(R.id.view_content)?.setTag(com.dratania.yougou.im.R.id.tag_data, message)
            // 头像、多选框、发送状态 绑定 message
            itemView.findViewById<ImageView>(R.id.image_view_header)?.setTag(com.dratania.yougou.im.R.id.tag_data, message)
            itemView.findViewById<CheckBox>(R.id.check_box)?.setTag(com.dratania.yougou.im.R.id.tag_data, message)
            itemView.findViewById<TextView>(R.id.text_view_send_state)?.setTag(com.dratania.yougou.im.R.id.tag_data, message)

            // The gap is measured from the previous message's time, so the first row's label
            // depends on the preMsgTime the caller passes.
            updateTimeView(
                message.sendTime - preMsgTime,
                itemView.findViewById(R.id.text_view_time),
                message.sendTime
            )
            // Sender info comes before bindContent, so a subclass that writes the name or header
            // views in bindContent overrides it.
            bindSenderInfo(message)
            bindContent(position, message)

            // 收到的未读消息在展示时标记为已读
            markMessageRead(message)
        }
    }

    /**
     * Marks a received, still unread message as read through listener.menuHelper; readStatus
     * becomes READ_ED only if markAsRead returns true.
     */
    private fun markMessageRead(msg: Message) {
        // Outgoing messages, message types without read-receipt support and messages that are not
        // UNREAD all return at once.
        if (sendFlag || !ReadReceiptUtil.supportsReadReceipt(msg.messageType) || msg.readStatus != MessageReadTypeEnum.UNREAD)
            return
        when (msg.targetType) {
            MsgTargetTypeEnum.MAM -> {
                // With no menuHelper the message stays UNREAD and is tried again on the next full
                // content bind.
                val ctex = listener.menuHelper ?: return
                // 消息内容端显示已读
                if (ctex.markAsRead(msg.msgId, false)) {
                    msg.readStatus = MessageReadTypeEnum.READ_ED
                }
            }

            // In groups only GROUP_AT_MSG is marked, and it is the only call that passes true to
            // markAsRead.
            MsgTargetTypeEnum.GROUP -> {
                when (msg.messageType) {
                    // 群消息通过 @标识显示已读
                    MessageTypeEnum.GROUP_AT_MSG -> {
                        val ctex = listener.menuHelper ?: return
                        // 消息内容端显示已读
                        if (ctex.markAsRead(msg.msgId, true)) {
                            msg.readStatus = MessageReadTypeEnum.READ_ED
                        }
                    }

                    else -> {
                        return
                    }
                }
            }

            else -> {
                return
            }
        }
    }

    /**
     * Called from bindPayload type 5 while the bound message is still in the SENDING_FILE state.
     */
    open fun onSendingFileUpdate(message: Message) {
        // 默认为空，由子类实现
    }

    /**
     * Tags are updated first, as in bind(), and then the branch picked by notify.type runs; it
     * refreshes only part of the row, and unknown types fall back to a full bind().
     */
    fun bindPayload(position: Int, message: Message, preMsgTime: Long,notify: MessageNotifier) {
        // 位置变化时更新（tag_position）
        val lastPos = itemView.getTag(com.dratania.yougou.im.R.id.tag_position) as? Int
        if (lastPos == null || position != lastPos) {

            // 设置（tag_position）
            itemView.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            // 内容
            getContentView()?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            itemView.findViewById<FrameLayout>(R.id.view_content)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)

            // 头像、多选框、发送状态 绑定 position
            itemView.findViewById<ImageView>(R.id.image_view_header)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            itemView.findViewById<CheckBox>(R.id.check_box)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
            itemView.findViewById<TextView>(R.id.text_view_send_state)?.setTag(com.dratania.yougou.im.R.id.tag_position, position)
        }
        // Known codes: 1 check box, 2 name, 3 audio message array, 4 read-receipt id list, 5
        // updated send state, 6 and 7 sender by id, 8 message by id, 9 red packet rows.
        when (notify.type) {
            1 -> updateCheckBoxVisibility()
            2 -> updateNameVisibility(message.targetType, message.sendId)
            // Payload is a list of message ids, and the status is refreshed once for each entry
            // equal to this row's msgId.
            4 -> if (sendFlag && ReadReceiptUtil.supportsReadReceipt(message.messageType)) {
                val ids = notify.payload as? ArrayList<*>
                ids?.forEach {
                    if (it is String && it == message.msgId) updateSendStatus(
                        message.messageType,
                        message.targetType,
                        message.sendStatus,
                        message.readStatus,
                        itemView.findViewById<TextView>(R.id.text_view_send_state),
                        itemView.findViewById<TextView>(R.id.text_view_state),
                        itemView.findViewById<ProgressBar>(R.id.progress_bar)
                    )
                }
            }

            // The status comes from the payload message m, while the file-progress hook checks the
            // bound message's sendStatus.
            5 -> if (sendFlag) {
                val m = notify.payload
                if (m is Message && m.msgId == message.msgId) {
                    updateSendStatus(
                        m.messageType,
                        m.targetType,
                        m.sendStatus,
                        m.readStatus,
                        itemView.findViewById<TextView>(R.id.text_view_send_state),
                        itemView.findViewById<TextView>(R.id.text_view_state),
                        itemView.findViewById<ProgressBar>(R.id.progress_bar))
                    if (MessageSendTypeEnum.SENDING_FILE == message.sendStatus) onSendingFileUpdate(m)
                }
            }

            // The payload is turned into a string before it is compared, so a null payload becomes
            // "null" and matches only a sendId of that text.
            6 -> if ("" + notify.payload == message.sendId) bindSenderInfo(message)
            7 -> if ("" + notify.payload == message.sendId){
                bindSenderInfo(message)
                // Type 7 also hands text and @ messages to handlePayloadUpdate after the sender
                // refresh.
                if (message is TextMessage || message is ATMessage){
                    handlePayloadUpdate(position, message, notify)
                }
            }
            // The payload must be a Message with the same msgId as this row.
            8 -> {
                val m = notify.payload
                if (m is Message && m.msgId == message.msgId)
                    handlePayloadUpdate(position, message, notify)
            }
            // Every red-packet row receives type 9, whatever the payload.
            9 -> if (message is RedPacketMessage)
                handlePayloadUpdate(position, message, notify)
            // Payload is an array, and only AudioMessage entries whose msgId equals this row's
            // trigger the hook.
            3 -> (notify.payload as? Array<*>)?.forEach {
                if (it is AudioMessage && it.msgId == message.msgId) {
                    handlePayloadUpdate(position, message, notify)
                }
            }

            else -> bind(position, message, preMsgTime)
        }
    }

    /**
     * Empty by default. Subclasses override it to apply payload types 3, 7, 8 and 9 without a full
     * rebind.
     */
    open fun handlePayloadUpdate(position: Int, message: Message, notifier: MessageNotifier) {

    }
}
