package app.net

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dratania.yougou.im.R
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.im_core.message.RedPacketMessage
import com.umbrella.im.im_core.model.CacheModel
import com.umbrella.im.shangc.util.WalletEnum

internal class RedPacketViewHolder(itemView: View, listener: ItemClickCallbacks, isSend: Boolean) : MessageViewHolder(itemView, listener, isSend) {

    override fun getBubbleView(isSend: Boolean): View? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun bindContent(position: Int, message: Message) {


        val redpacketMessageContent = message as RedPacketMessage

        // Read states mapped to branches 1..3 get the opened look
        val topBg = when (ReadStatusSwitchMaps.`$SwitchMap$com$umbrella$im$db$constant$MessageReadTypeEnum`[message.readStatus.ordinal]) {
            1, 2, 3 -> if (isSend()) R.drawable.redpacket_unred_right_top_bg_new22 else R.drawable.redpacket_unred_left_top_bg_new1
            else -> if (isSend()) R.drawable.redpacket_red_right_top_bg_new33 else R.drawable.redpacket_red_left_top_bg_new1
        }
        val icon = when (ReadStatusSwitchMaps.`$SwitchMap$com$umbrella$im$db$constant$MessageReadTypeEnum$`[message.readStatus.ordinal]) {
            1, 2, 3 -> R.drawable.ic_redpacket_opened1
            else -> R.drawable.ic_redpacket1
        }

        itemView.findViewById<ImageView>(R.id.vTopBg).setImageResource(topBg)
        itemView.findViewById<TextView>(R.id.txt_beizhu).apply {
            if (redpacketMessageContent.redPacketType == 2 && redpacketMessageContent.limitUser != null && (redpacketMessageContent.limitUser?.isNotEmpty() == true)) {
                text = redpacketMessageContent.limitUser?.get(0)?.remarkName ?: ""
            } else {
                text = if (!TextUtils.isEmpty(redpacketMessageContent.msgString)) {
                    (redpacketMessageContent.msgString.toString())
                } else "恭喜发财，万事如意!"
            }
        }


        itemView.findViewById<ImageView>(R.id.image_hb).setImageResource(icon)

        itemView.findViewById<ImageView>(R.id.image_hb).run {
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = ScreenUtils.dpToPx(if (isSend()) 12.0f else 18.0f)
        }
        val buffer = StringBuffer()

        when (redpacketMessageContent.walletType) {
            WalletEnum.WALLET_ALIPAY.id.toString() -> {
                buffer.append(
                    if (redpacketMessageContent.limitUser.isNullOrEmpty()) {
                        "支钱包红包"

                    } else {
                        "支钱包专属红包"

                    }
                )

            }

            WalletEnum.WALLET_NEW_PAY.id.toString() -> {
                buffer.append("零钱")

            }

            WalletEnum.WALLET_SXY.id.toString() -> {
                buffer.append("首信易支付")

            }

            WalletEnum.WALLET_SFT.id.toString() -> {

                buffer.append(
                    if (redpacketMessageContent.limitUser.isNullOrEmpty()) {
                        "乐钱包红包"

                    } else {
                        "乐钱包专属红包"

                    }
                )

            }
        }
        itemView.findViewById<TextView>(R.id.buttom).text = buffer.toString()

        val tvMoney = itemView.findViewById<TextView>(R.id.tvMoney)
        if (message.targetType == MsgTargetTypeEnum.GROUP) {
            val group = CacheModel.getInstance().getGroup(message.targetId)

            val canViewRedPacketAmount = !redpacketMessageContent.redPacketAmount.isNullOrEmpty() && (redpacketMessageContent.redPacketType == 2 || (redpacketMessageContent.redPacketType == 0 && group?.viewRedPacketAmount == "1"))
            tvMoney.text = if (canViewRedPacketAmount) redpacketMessageContent.redPacketAmount.toString() + "元" else ""
        } else {

            tvMoney.text = if (redpacketMessageContent.redPacketType == 2) "￥${redpacketMessageContent.redPacketAmount}" else ""
        }
    }

    override fun handlePayloadUpdate(position: Int, message: Message, notify: MessageNotifier) {
        bindContent(position, message)
    }
}
