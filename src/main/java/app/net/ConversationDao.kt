/*
 * Room data access for the Conversation table. Writes replace on key conflict. Reads either return
 * rows directly or as LiveData that updates when the table changes. The sorted queries join
 * ConversationState to put pinned conversations first. Each targeted update or delete matches a
 * conversation by the pair target_id and target_type.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.table.ConversationIn
import com.umbrella.im.db.table.ConversationOut

@Dao
interface ConversationDao {


    /**
     * REPLACE means a row whose primary key already exists is removed and written again, so
     * repeated inserts act as upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversationList(infos: List<ConversationIn>)


    /**
     * Returns how many rows were removed; zero when the table was already empty.
     */
    @Query("delete from Conversation")
    fun deleteAll(): Int

    //从conversation表中查询活跃会话，并将state表的top状态和优先级也一起查询出来，方便用于置顶
    @Query("SELECT *,ConversationState.top_state,ConversationState.top_state_priority,ifnull(ConversationState.top_state_priority,999) as a FROM Conversation LEFT JOIN ConversationState  ON ConversationState.top_state = '1' AND Conversation.target_id = ConversationState.state_target_id AND Conversation.target_type = ConversationState.state_target_type  WHERE is_active_conversation = '1' ORDER BY a , ConversationState.top_state DESC , send_time DESC")
    fun getSortedConversationsFlow(): List<ConversationOut>

    //根据会话目标类型和目标ID查询会话
    @Query("SELECT * FROM Conversation WHERE target_id = :targetId AND target_type = :targetType")
    fun findConversation(targetId: String, targetType: MsgTargetTypeEnum): ConversationIn?

    //根据会话目标类型和目标ID删除会话
    @Query("DELETE FROM Conversation WHERE target_id=:targetId AND target_type = :targetType")
    fun deleteConversation(targetId: String, targetType: MsgTargetTypeEnum): Int

    /**
     * Room matches the given entities by primary key and returns how many rows it actually
     * deleted; entities not in the table add nothing.
     */
    @Delete
    fun removeConversations(mDatas: List<ConversationIn>): Int

    /**
     * Inactive rows are filtered out, and the LiveData emits again whenever the Conversation table
     * changes.
     */
    @Query("SELECT * FROM Conversation WHERE is_active_conversation = '1'")
    fun getActiveConversations(): LiveData<List<ConversationIn>>

    /**
     * Only state rows with top_state '1' join, so unpinned conversations get a null priority,
     * which ifnull turns into 999. Example: pinned priority 1, pinned priority 2 and an unpinned
     * chat sort as 1, 2, 999. Ties are then ordered newest send_time first.
     */
    @Query("SELECT *,ConversationState.top_state,ConversationState.top_state_priority,ifnull(ConversationState.top_state_priority,999) as a FROM Conversation LEFT JOIN ConversationState  ON ConversationState.top_state = '1' AND Conversation.target_id = ConversationState.state_target_id AND Conversation.target_type = ConversationState.state_target_type  WHERE is_active_conversation = '1' ORDER BY a , ConversationState.top_state DESC , send_time DESC")
    fun getSortedConversations(): LiveData<List<ConversationOut>>

    /**
     * Despite the name, only active conversations are returned, like getActiveConversations but
     * read once.
     */
    @Query("SELECT * FROM Conversation WHERE is_active_conversation = '1'")
    fun getAll(): List<ConversationIn>?

    //执行插入会话的数据库操作，如果冲突了，则替换原会话
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(info: ConversationIn)

    //更新会话数据库置顶状态标志
    @Query("UPDATE Conversation SET top_state= :topState WHERE target_id=:targetId AND target_type = :targetType")
    fun updateTopState(targetId: String, targetType: MsgTargetTypeEnum, topState: Int)

    //更新会话的未读数
    @Query("UPDATE Conversation SET unread_count= :unReadNum WHERE target_id=:targetId AND target_type = :targetType")
    fun updateUnreadCount(targetId: String, targetType: MsgTargetTypeEnum, unReadNum: Int)

    //执行会话免打扰操作设置
    @Query("UPDATE Conversation SET is_disturb= :isDisturb WHERE target_id=:targetId AND target_type = :targetType")
    fun updateDisturb(targetId: String, targetType: MsgTargetTypeEnum, isDisturb: Boolean)

    //更新会话名称
    @Query("UPDATE Conversation SET target_name=:targetName WHERE target_id=:targetId AND target_type=:targetType")
    fun updateTargetName(targetId: String, targetType: MsgTargetTypeEnum, targetName: String)

    /**
     * Takes any number of conversations, including none, with the same replace-on-conflict rule as
     * insertConversationList.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversations(vararg infos: ConversationIn)

    //将某个会话(通过id，type)设为非活跃
    @Query("UPDATE Conversation SET is_active_conversation='0' WHERE target_id=:targetId AND target_type = :targetType")
    fun deactivateConversation(targetId: String, targetType: MsgTargetTypeEnum): Int

}
