/*
 * Checks single flag bits of a MessageTypeEnum's state by masking and comparing, so other set bits
 * never change a result.
 */
package app.net

import com.umbrella.im.db.constant.MessageTypeEnum

object MessageStateChecker {
    const val BIT_1 = 1 //0b00000001

    const val BIT_2 = 1 shl 1 //0b00000010

    const val BIT_4 = 1 shl 2 //0b00000100

    /**
     * For state 5, binary 101, hasBit1 and hasBit4 are true and hasBit2 is false.
     */
    fun hasBit1(messageType: MessageTypeEnum): Boolean {
        return (messageType.state and BIT_1) == BIT_1
    }

    fun hasBit2(messageType: MessageTypeEnum): Boolean {
        return (messageType.state and BIT_2) == BIT_2
    }

    fun hasBit4(messageType: MessageTypeEnum): Boolean {
        return (messageType.state and BIT_4) == BIT_4
    }
}
