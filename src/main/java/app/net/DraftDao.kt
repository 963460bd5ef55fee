/*
 * Declares Room queries on the Draft table, keyed by draftId. It offers one-off and LiveData
 * reads, inserts that replace on conflict, and deletion by id.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.umbrella.im.db.table.DraftEntity

@Dao
interface DraftDao {
    @Query("SELECT * FROM Draft")
    fun observeAll(): LiveData<List<DraftEntity>?>

    @Query("SELECT * FROM Draft")
    fun getAll(): List<DraftEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg users: DraftEntity)

    /**
     * Returns null when no row has this draftId.
     */
    @Query("SELECT * FROM Draft WHERE draftId = :draftId")
    fun query(draftId: String): DraftEntity?

    @Query("SELECT * FROM Draft WHERE draftId = :draftId")
    fun observeById(draftId: String): LiveData<DraftEntity?>

    /**
     * Deleting a draftId that has no row removes nothing.
     */
    @Query("DELETE FROM Draft WHERE draftId =  :draftId")
    fun deleteById(draftId: String)
}
