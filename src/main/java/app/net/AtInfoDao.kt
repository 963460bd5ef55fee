/*
 * Room data access for @-mention records. Inserts overwrite rows on key conflict, and most queries
 * filter by conversation id plus target type, which defaults to group chat, with the newest
 * message time first.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.table.ATInfo

@Dao
interface AtInfoDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: ATInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(users: ATInfo)

    /**
     * Returns every mention across all conversations, unfiltered.
     */
    @Query("SELECT * FROM ATInfo")
    fun getAll(): List<ATInfo>?

    @Query("SELECT * FROM ATInfo")
    fun queryAllLive(): LiveData<List<ATInfo>>

    @Query("SELECT * FROM ATInfo WHERE at_group_id = :groupId AND at_target_type = :targetType ORDER BY at_message_time DESC")
    fun query(groupId: String,targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.GROUP): List<ATInfo>

    /**
     * 删除对应群或者单聊消息中，所有的@消息
     */
    @Query("DELETE FROM ATInfo WHERE at_group_id = :groupId AND at_target_type = :targetType")
    fun delete(groupId: String,targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.GROUP)

    /**
     * Same filter and order as query, but as LiveData, so observers get fresh results whenever
     * Room sees the table change.
     */
    @Query("SELECT * FROM ATInfo WHERE at_group_id = :groupId AND at_target_type = :targetType ORDER BY at_message_time DESC")
    fun queryLV(groupId: String, targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.GROUP): LiveData<List<ATInfo>>

    /**
     * Counts the same rows that query would return, without loading them.
     */
    @Query("SELECT count(*) FROM ATInfo WHERE at_group_id = :groupId AND at_target_type = :targetType")
    fun queryCount(groupId: String, targetType: MsgTargetTypeEnum = MsgTargetTypeEnum.GROUP): Long

    /**
     * 删除对应消息的@信息
     */
    @Query("DELETE FROM ATInfo WHERE at_message_id in (:msgIds)")
    fun deleteByMessageIds(msgIds: List<String>): Int
}
