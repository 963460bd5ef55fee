/*
 * Room DAO for the GroupTransInfo table. It reads all rows once or as observable LiveData, inserts
 * rows with replacement, and clears the table.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.umbrella.im.db.table.GroupTransInfo

@Dao
interface GroupTransInfoDao {

    @Query("SELECT * FROM GroupTransInfo")
    fun getAll(): List<GroupTransInfo>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg GroupTransInfo: GroupTransInfo)

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(redPacketInGroupMsg: GroupTransInfo)

    @Query("SELECT * FROM GroupTransInfo")
    fun observeAll(): LiveData<List<GroupTransInfo>>

    @Query("DELETE FROM GroupTransInfo")
    fun deleteAll()

}
