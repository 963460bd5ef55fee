/*
 * Collects shared string keys, event names and integer codes in one constant object. Every value
 * is a compile-time constant, so it is inlined at each use site, and code that uses the constant
 * never needs to repeat a literal.
 */
package app.net

object NetKeys {

	const val DEFAULT_SEND_MESSAGE = "defalutSendMessage"           // 默认发送消息
	const val SHOW_MENU             = "showMenu"                    // 菜单关键字

	// 微信用户
	const val WX_USER               = "wxUser"                      // 微信用户


	/**
	 * Keys are compared as exact, case-sensitive strings, so renaming a constant is harmless but
	 * editing its value changes the key itself.
	 */
	const val TITLE                 = "title"                       // title
	const val POSITION              = "position"
	const val GOODS_ID              = "goodsId"                     // 商品id
	const val GOODS                 = "goods"                       // 商品信息
	const val ADDRESS               = "address"
	const val REFRESH_REDPACKET_STATUS               = "refreshRedpacketStatus"

	const val MESSAGE_READ_SWITCH       = "messageReadSwitch"

	/**
	 * Integer codes fall in the 7000s, 8000s, 10000s, 1000s and 9000s, plus CODE_60. Every value
	 * is distinct, so a code read back by number maps to exactly one constant.
	 */
	const val CODE_7000                 = 7000
	const val CODE_7001                 = 7001
	const val CODE_7004                 = 7004
	const val CODE_7005                 = 7005

	const val CODE_8000                 = 8000
	const val CODE_8001                 = 8001

	const val CODE_10000                = 10000
	const val CODE_10001                = 10001
	const val CODE_10002                = 10002

	const val CODE_1000                 = 1000

	const val CODE_1001                 = 1001

	/**
	 * Codes 9000 through 9014 run consecutively but are interleaved with the target and picture
	 * string keys, so the order of lines implies no grouping.
	 */
	const val CODE_9000                 = 9000
	const val CODE_9001                 = 9001
	const val CODE_9002                 = 9002
	const val CODE_9003                 = 9003
	const val CODE_9004                 = 9004
	const val TARGET_ID             = "targetId"                    // 目标ID
	const val CODE_9005                 = 9005
	const val TARGET_TYPE           = "targetType"                  // 目标类型
	const val CODE_9006                 = 9006
	const val GROUP_ROLE            = "groupRole"                   // 群角色
	const val CODE_9007                 = 9007
	const val TARGET_NAME           = "targetName"                  // 目标名称
	const val CODE_9008                 = 9008
	const val TARGET_URL            = "targetUrl"                   // 目标头像
	const val CODE_9009                 = 9009
	const val TARGET                = "target"                      // 目标
	const val CODE_9010                 = 9010
	const val TYPE                  = "type"                        // 类型
	const val CODE_9011                 = 9011
	const val USER_ID               = "userId"                      // 用户ID
	const val CODE_9012                 = 9012
	const val PICTURE_DATA          = "pictureData"                 // 图片详细信息
	const val CODE_9013                 = 9013
	const val PRE_VIEW_BOX          = "preViewBox"                  // 预览盒子
	const val CODE_9014                 = 9014
	const val PICTURE_POSITION      = "picturePosition"             // 图片集合位置信息
	/**
	 * CODE_60 sits outside all the thousand-based ranges.
	 */
	const val CODE_60                  = 60
	const val PHONE_CONTACT         = "phoneContact"                // 手机联系人
	const val CHAT_RECORDS = "chatRecords"                          // 聊天记录
	const val CHAT_GO_GALLERY = "chatGoGallery"
	const val CHAT_GO_GALLERY_DATA = "chatGoGalleryData"

	const val CHANGE_REMARK= "changeRemark"
	const val CLEAN_MAM_CHAT_RECORD= "cleanMamChatRecord"  //清理与好友的聊天记录
	const val CLEAN_GROUP_CHAT_RECORD= "cleanGroupChatRecord"  //清理与群的聊天记录

	/**
	 * These two event values use snake_case, unlike the camelCase values of the keys above them.
	 */
	const val LOGOUT_EVENT = "logout_event"
	const val SWITCH_USER_EVENT = "switch_user_event"
	const val IDS = "ids"
	const val DATA = "data"
	const val V_CARD_FRIEND = "vCardFriend"
	const val RED_PACKET_NO = "redPacketNo"
	const val WALLET_TYPE = "walletType"
	const val COLLECT = "collect"
}
