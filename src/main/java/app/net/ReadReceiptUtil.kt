package app.net

import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * Which message kinds show and send read receipts: those with bit 1 of their state.
 */
object ReadReceiptUtil {
    fun supportsReadReceipt(messageType: MessageTypeEnum): Boolean = MessageStateChecker.hasBit1(messageType)
}
