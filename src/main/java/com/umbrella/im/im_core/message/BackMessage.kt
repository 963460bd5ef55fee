package com.umbrella.im.im_core.message

import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageTypeEnum

/**
 * A recall: who sent the original message, who recalled it, and the original text (kept for re-editing).
 */
class BackMessage : Message(MessageTypeEnum.BACK) {
    var sendMsgUserId: String? = null
    var sendMsgUserName: String? = null
    var withdrawUserId: String? = null
    var withdrawUserName: String? = null
    private var orginMsgText: String? = null

    fun getOrginMsgText(): String? = orginMsgText

    fun setOrginMsgText(text: String?) {
        orginMsgText = text
    }
}
