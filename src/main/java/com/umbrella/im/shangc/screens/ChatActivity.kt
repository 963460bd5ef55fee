/*
 * One conversation screen, opened through the companion's intent with a target id and a target
 * type. onCreate reads both extras, builds the MenuHelper for that chat, takes the title from the
 * stored conversation and shows the messages of that chat's ChatStore box through a ChatAdapter
 * that calls back into this activity. As the ItemClickCallbacks, the activity gives every row a
 * shared no-op click listener, except the multi-select box; long presses return false.
 */
package com.umbrella.im.shangc.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ItemClickCallbacks
import com.dratania.yougou.im.R
import com.umbrella.im.db.DBClient
import com.umbrella.im.db.bean.Message
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.shangc.util.MenuHelper

/**
 * A chat: the conversation's name (from the database) and its messages (from [ChatStore]).
 */
class ChatActivity : FragmentActivity(), ItemClickCallbacks {

    private lateinit var targetId: String
    private lateinit var targetType: MsgTargetTypeEnum
    private lateinit var helper: MenuHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_list)
        // A missing id becomes an empty string, so the activity still opens, with an empty title
        // fallback and an empty box.
        targetId = intent.getStringExtra(EXTRA_TARGET_ID) ?: ""
        // The type travels as an ordinal, so it must match MsgTargetTypeEnum's order as written by
        // intent(); with no extra, MAM is used.
        targetType = MsgTargetTypeEnum.values()[intent.getIntExtra(EXTRA_TARGET_TYPE, MsgTargetTypeEnum.MAM.ordinal)]
        // menuHelper returns this lateinit field, so rows must not ask for it before onCreate has
        // run.
        helper = MenuHelper(targetId, targetType)
        val conversation = DBClient.instance.database().conversationDao().findConversation(targetId, targetType)
        // With no stored conversation, or one with no name, the raw target id is the title.
        findViewById<TextView>(R.id.list_title).text = conversation?.targetName ?: targetId
        val list = findViewById<RecyclerView>(R.id.list_recycler)
        list.layoutManager = LinearLayoutManager(this)
        // The list comes from the box in ChatStore, which returns the same box for every later
        // call with this id and type.
        list.adapter = ChatAdapter(ChatStore.box(targetId, targetType).data, this)
    }

    /**
     * Kept above the overrides that reuse it, since property initializers run in declaration
     * order.
     */
    private val noAction = View.OnClickListener { }

    override val avatarClickListener: View.OnClickListener = noAction
    override val contentClickListener: View.OnClickListener = noAction
    /** The multi-select box: its message follows the box. */
    override val actionClickListener = View.OnClickListener { v ->
        (v.getTag(R.id.tag_data) as? Message)?.isChecked = (v as android.widget.CheckBox).isChecked
    }
    override val closeClickListener: View.OnClickListener = noAction
    override val contentLongClickListener = View.OnLongClickListener { false }
    override val menuHelper: MenuHelper
        get() = helper
    override val moreClickListener: View.OnClickListener = noAction
    override val itemLongClickListener = View.OnLongClickListener { false }
    /**
     * Rows are told they are unchecked and expanded.
     */
    override val isChecked: Boolean = false
    override val isExpanded: Boolean = true

    companion object {
        const val EXTRA_TARGET_ID = "targetId"
        const val EXTRA_TARGET_TYPE = "targetType"

        @JvmStatic
        fun intent(context: Context, targetId: String, targetType: MsgTargetTypeEnum): Intent =
            Intent(context, ChatActivity::class.java)
                .putExtra(EXTRA_TARGET_ID, targetId)
                .putExtra(EXTRA_TARGET_TYPE, targetType.ordinal)
    }
}
