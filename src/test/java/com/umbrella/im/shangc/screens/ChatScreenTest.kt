/*
 * Fills the local database and ChatStore boxes with conversations and messages, then opens a chat
 * from the hub and checks the rows its list binds. The rows covered are card, voice and recall
 * rows, time headers, red-packet looks, read marking and recall hints. Before each test, user u1
 * is set in UserCache without the server, so messages with sendId u1 count as the user's own. Each
 * test adds its data before the chat is opened.
 */
package com.umbrella.im.shangc.screens

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.net.ActiveUser
import com.dratania.yougou.im.R
import com.umbrella.im.db.DBClient
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MessageReadTypeEnum
import com.umbrella.im.db.constant.MessageSendTypeEnum
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.table.ATInfo
import com.umbrella.im.db.table.ConversationIn
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.im_core.message.ATMessage
import com.umbrella.im.im_core.message.AudioMessage
import com.umbrella.im.im_core.message.BackMessage
import com.umbrella.im.im_core.message.RedPacketMessage
import com.umbrella.im.im_core.message.RedPacketStateMessage
import com.umbrella.im.im_core.message.VcardMessage
import com.umbrella.im.shangc.util.WalletEnum
import com.umbrella.im.xxcore.util.UserCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest : ScreensTestSupport() {

    /**
     * Fetched from DBClient's single instance on each use instead of being held in a field.
     */
    private val db get() = DBClient.instance.database()
    /**
     * Counter behind msgId; JUnit creates a new test object for each test, so it starts at 0 each
     * time and ids such as m1c1 and m2c1 stay unique within a test.
     */
    private var n = 0

    @Before
    fun me() {
        UserCache.getInstance().setUser(ActiveUser("u1", "token"))
    }

    /**
     * Stores the conversation that open(name) expects the hub to offer as "Chat name"; unread sets
     * its starting unread count.
     */
    private fun chat(id: String, type: MsgTargetTypeEnum, name: String, unread: Int = 0) {
        db.conversationDao().insertConversation(ConversationIn().apply {
            targetId = id; targetType = type; targetName = name; unreadCount = unread
        })
    }

    /**
     * Sets the fields every row needs and returns the same message, so type-specific fields can
     * follow in apply; for example, the first call with to "c1" gives msgId m1c1.
     */
    private fun <T : Message> T.from(sender: String, to: String, type: MsgTargetTypeEnum, time: Long): T = apply {
        msgId = "m" + (++n) + to; sendId = sender; targetId = to; targetType = type; sendTime = time
        sendStatus = MessageSendTypeEnum.SEND_SUCCESS
    }

    private fun open(name: String) = follow(hub(), "Chat $name")

    @Test
    fun chatShowsTheConversationsRows() {
        chat("c1", MsgTargetTypeEnum.MAM, "Lei")
        ChatStore.box("c1", MsgTargetTypeEnum.MAM).data.addAll(listOf(
            VcardMessage().from("c1", "c1", MsgTargetTypeEnum.MAM, 1_000).apply { userId = "u9"; nickName = "Wang" },
            AudioMessage().from("u1", "c1", MsgTargetTypeEnum.MAM, 2_000).apply { duration = 2_500 },
            BackMessage().from("c1", "c1", MsgTargetTypeEnum.MAM, 3_000).apply {
                sendMsgUserId = "u1"; withdrawUserId = "c1"; withdrawUserName = "Lei"
            }
        ))
        val screen = open("Lei")
        val list = rows(screen, 3)
        assertEquals("Lei", screen.findViewById<TextView>(R.id.list_title).text)
        assertEquals("Wang", list.row(0).findViewById<TextView>(R.id.tvNickName).text)
        assertEquals("ID:u9", list.row(0).findViewById<TextView>(R.id.tvId).text)
        // duration is in milliseconds, and 2_500 shows as 2 whole seconds.
        assertEquals("2\"", list.row(1).findViewById<TextView>(R.id.timeTV).text)
        // The name comes from withdrawUserName, and the wording is the one for a recall of a
        // message that u1 sent.
        assertEquals("Lei撤回了你的一条消息", list.row(2).findViewById<TextView>(R.id.tvHint).text.toString())
    }

    @Test
    fun timeHeaderShowsOnlyAfterAGapOfMoreThanAMinute() {
        chat("c2", MsgTargetTypeEnum.MAM, "Gap")
        // The gaps are exactly 60_000 ms and then 60_001 ms: the header shows on the first row,
        // stays hidden at exactly one minute and shows again just past it.
        val t = 1_700_000_000_000L
        ChatStore.box("c2", MsgTargetTypeEnum.MAM).data.addAll(listOf(
            AudioMessage().from("c2", "c2", MsgTargetTypeEnum.MAM, t),
            AudioMessage().from("c2", "c2", MsgTargetTypeEnum.MAM, t + 60_000),
            AudioMessage().from("c2", "c2", MsgTargetTypeEnum.MAM, t + 120_001)
        ))
        val list = rows(open("Gap"), 3)
        val time = { i: Int -> list.row(i).findViewById<TextView>(R.id.text_view_time).visibility }
        assertEquals(View.VISIBLE, time(0))
        assertEquals(View.GONE, time(1))
        assertEquals(View.VISIBLE, time(2))
    }

    @Test
    fun redPacketLooksOpenedOnlyOnceRead() {
        chat("c3", MsgTargetTypeEnum.MAM, "Packets")
        ChatStore.box("c3", MsgTargetTypeEnum.MAM).data.addAll(listOf(
            RedPacketMessage().from("u1", "c3", MsgTargetTypeEnum.MAM, 1).apply {
                // Read, New-pay wallet, type 2 with an amount: drawn as opened, with that wallet's
                // bottom label and the amount after ￥.
                readStatus = MessageReadTypeEnum.READ_ED; walletType = WalletEnum.WALLET_NEW_PAY.id.toString()
                redPacketType = 2; redPacketAmount = "6.66"
            },
            RedPacketMessage().from("u1", "c3", MsgTargetTypeEnum.MAM, 2).apply {
                // Unread by default and from WALLET_SFT: drawn closed, with its own bottom label
                // and msgString as the remark line.
                walletType = WalletEnum.WALLET_SFT.id.toString(); msgString = "Cheers"
            }
        ))
        val list = rows(open("Packets"), 2)
        val opened = list.row(0)
        val closed = list.row(1)
        assertEquals(R.drawable.ic_redpacket_opened1, resOf(opened.findViewById<ImageView>(R.id.image_hb).drawable))
        assertEquals(R.drawable.redpacket_unred_right_top_bg_new22, resOf(opened.findViewById<ImageView>(R.id.vTopBg).drawable))
        assertEquals(R.drawable.ic_redpacket1, resOf(closed.findViewById<ImageView>(R.id.image_hb).drawable))
        assertEquals(R.drawable.redpacket_red_right_top_bg_new33, resOf(closed.findViewById<ImageView>(R.id.vTopBg).drawable))
        assertEquals("零钱", opened.findViewById<TextView>(R.id.buttom).text)
        assertEquals("￥6.66", opened.findViewById<TextView>(R.id.tvMoney).text)
        assertEquals("乐钱包红包", closed.findViewById<TextView>(R.id.buttom).text)
        assertEquals("Cheers", closed.findViewById<TextView>(R.id.txt_beizhu).text)
    }

    @Test
    fun receivedMessagesAreMarkedReadAndOwnShowTheReadLabel() {
        // The conversation starts with 2 unread; opening it marks only the received message as
        // read, so the count drops to 1.
        chat("c4", MsgTargetTypeEnum.MAM, "Reads", unread = 2)
        chat("g4", MsgTargetTypeEnum.GROUP, "Group reads")
        // The @ notice for g4 has id at1, which matches the msgId given to the @-message below.
        db.atInfoDao().insertOne(ATInfo("at1", "g4", MsgTargetTypeEnum.GROUP, 5))
        val received = AudioMessage().from("c4", "c4", MsgTargetTypeEnum.MAM, 1)
        val mine = AudioMessage().from("u1", "c4", MsgTargetTypeEnum.MAM, 2)
        ChatStore.box("c4", MsgTargetTypeEnum.MAM).data.addAll(listOf(received, mine))
        val list = rows(open("Reads"), 2)
        assertEquals(MessageReadTypeEnum.READ_ED, received.readStatus)
        assertEquals(1, db.conversationDao().findConversation("c4", MsgTargetTypeEnum.MAM)!!.unreadCount)
        // Row 1 is u1's own message and shows the read-state label; the received message in row 0
        // hides it.
        assertEquals("未读", list.row(1).findViewById<TextView>(R.id.text_view_state).text)
        assertEquals(View.GONE, list.row(0).findViewById<TextView>(R.id.text_view_state).visibility)

        // in a group only an @-message is marked: its @ notice goes
        val at = ATMessage().from("c4", "g4", MsgTargetTypeEnum.GROUP, 3).apply { msgId = "at1" }
        val plain = RedPacketStateMessage(MessageTypeEnum.REDPACKAGE_RECEIVE).from("c4", "g4", MsgTargetTypeEnum.GROUP, 4)
        ChatStore.box("g4", MsgTargetTypeEnum.GROUP).data.addAll(listOf(at, plain))
        // the @-message has no row kind of its own: it shows as a hint row
        rows(open("Group reads"), 2)
        assertEquals(MessageReadTypeEnum.READ_ED, at.readStatus)
        // Only the @-message's notice was stored, so an empty query shows it was removed when the
        // message was read.
        assertTrue(db.atInfoDao().query("g4").isEmpty())
    }

    @Test
    fun recallHintsNameWhoRecalledAndOfferReEditOnOwnRecall() {
        // c5 is a friend, so recalls by c5 are named with the friend's nickname Fang rather than
        // the conversation name.
        db.friendInfoDao().insertFriend(FriendInfo("c5", nickName = "Fang"))
        chat("c5", MsgTargetTypeEnum.MAM, "Recalls")
        ChatStore.box("c5", MsgTargetTypeEnum.MAM).data.addAll(listOf(
            BackMessage().from("u1", "c5", MsgTargetTypeEnum.MAM, 1).apply {
                sendMsgUserId = "u1"; withdrawUserId = "u1"; setOrginMsgText("hello")
            },
            BackMessage().from("u1", "c5", MsgTargetTypeEnum.MAM, 2).apply { sendMsgUserId = "u1"; withdrawUserId = "u1" },
            BackMessage().from("c5", "c5", MsgTargetTypeEnum.MAM, 3).apply { sendMsgUserId = "c5"; withdrawUserId = "c5" },
            RedPacketStateMessage(MessageTypeEnum.REDPACKAGE_EXPIRE).from("c5", "c5", MsgTargetTypeEnum.MAM, 4),
            BackMessage().from("c6", "c5", MsgTargetTypeEnum.MAM, 5).apply {
                sendMsgUserId = "c6"; withdrawUserId = "c6"; sendMsgUserName = "Lu"
            }
        ))
        val list = rows(open("Recalls"), 5)
        val hint = { i: Int -> list.row(i).findViewById<TextView>(R.id.tvHint).text }
        // Only an own recall that keeps its original text offers re-editing, as a hint with one
        // clickable span; row 1 lacks the text and gets the plain hint.
        val reedit = hint(0) as android.text.Spanned
        assertEquals("你撤回了一条消息 重新编辑", reedit.toString())
        assertEquals(1, reedit.getSpans(0, reedit.length, android.text.style.ClickableSpan::class.java).size)
        assertEquals("你撤回了一条消息", hint(1).toString())
        assertEquals("Fang撤回了一条消息", hint(2).toString())
        assertEquals("红包已过期", hint(3).toString())
        // The expired red-packet hint also shows the start image.
        assertEquals(View.VISIBLE, list.row(3).findViewById<ImageView>(R.id.start_img).visibility)
        // no friend of ours: the name stored on the message
        assertEquals("Lu撤回了一条消息", hint(4).toString())
    }
}
