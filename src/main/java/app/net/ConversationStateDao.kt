/*
 * Room data access for ConversationState rows, looked up and deleted by the pair of target id and
 * target type. Reads come back either once as a list or as LiveData that Room re-emits whenever
 * the table changes. Every insert method replaces an existing row with the same primary key, so
 * inserts act as upserts.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.table.ConversationState

@Dao
interface ConversationStateDao {
    @Query("SELECT * FROM ConversationState")
    fun getAll(): List<ConversationState>?

    @Query("SELECT * FROM ConversationState")
    fun observeAll(): LiveData<List<ConversationState>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg info: ConversationState)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(list: List<ConversationState>)

    /**
     * Returns null when no row matches both the id and the type.
     */
    @Query("SELECT * FROM ConversationState WHERE state_target_id = :targetId AND state_target_type = :targetType")
    fun getByTarget(targetId: String, targetType: MsgTargetTypeEnum): ConversationState?

    @Query("DELETE FROM ConversationState WHERE state_target_id=:targetId AND state_target_type = :targetType")
    fun deleteByTarget(targetId: String, targetType: MsgTargetTypeEnum)

    /**
     * Clears the whole table, so observers of observeAll then receive an empty list.
     */
    @Query("DELETE FROM ConversationState")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(info: ConversationState)
}
