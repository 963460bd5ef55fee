/*
 * Carries a message list together with its position, scroll flag, notify mode and range fields
 * (startPosition, count).
 */
package app.net

import com.umbrella.im.db.bean.Message

/*
 *  消息数据容器
 */
data class MessageDataBox(
    val data: MutableList<Message>,
    var position: Int,
    var showScroll: Boolean,
    var notifyModel: Int,
    var startPosition: Int,
    var count: Int,
) {
    override fun toString(): String {
        // The printed label is MsgDataBox, not the class name.
        return "MsgDataBox(data=$data, position=$position, showScroll=$showScroll, notifyModel=$notifyModel, startPosition=$startPosition, count=$count)"
    }

    /**
     * The notify modes are zero or negative sentinel values.
     */
    companion object {
        /*
            刷新该项
         */
        const val NOTIFY_REFRESH = -1

        /*
            元素从顶部插入
         */
        const val NOTIFY_LOAD_MORE = -2

        /*
          元素从底部插入
       */
        const val NOTIFY_INSERT = -3

        /*
            移除所有项
         */
        const val NOTIFY_REMOVE = -4


        /*
            空
      */
        const val NOTIFY_NONE = 0


        const val POSITION_NONE = -1
        /**
         * POSITION_LAST shares -4 with NOTIFY_REMOVE, so a value must be read according to the
         * field it came from.
         */
        const val POSITION_LAST = -4
        const val POSITION_INVALID = -6
    }
}
