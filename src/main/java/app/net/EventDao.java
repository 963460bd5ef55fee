/*
 * Room data-access interface for four parallel event tables, events_1 to events_4. Each table gets
 * the same operations: read at most count rows, count rows by id, insert rows of that level's own
 * entity class, and delete by an id threshold. Reads from every table map to the shared EventData
 * type. Inserts use REPLACE, so a row with a conflicting key overwrites the stored one. Draining a
 * table means reading a batch, then deleting up to the highest id in that batch.
 */
package app.net;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velvilor.analytics.data.EventData;
import com.velvilor.analytics.data.EventDataFour;
import com.velvilor.analytics.data.EventDataOne;
import com.velvilor.analytics.data.EventDataThree;
import com.velvilor.analytics.data.EventDataTwo;

import java.util.List;

/**
 * The LIMIT queries have no ORDER BY, so SQLite chooses which rows a read returns, and a negative
 * count removes the limit. Deletes return the number of rows removed: with ids 5, 9 and 14 stored,
 * deleteEvents1(9) removes two rows and leaves 14.
 */
@Dao
public interface EventDao {

    /**
     * 查询一级事件，最多 count 条
     */
    @Query("SELECT * FROM events_1 limit :count")
    List<EventData> queryEvents1(int count);

    /**
     * 查询二级事件，最多 count 条
     */
    @Query("SELECT * FROM events_2 limit :count")
    List<EventData> queryEvents2(int count);

    /**
     * 查询三级事件，最多 count 条
     */
    @Query("SELECT * FROM events_3 limit :count")
    List<EventData> queryEvents3(int count);

    /**
     * 查询四级事件，最多 count 条
     */
    @Query("SELECT * FROM events_4 limit :count")
    List<EventData> queryEvents4(int count);

    /**
     * 一级事件统计
     */
    @Query("SELECT COUNT(id) FROM events_1")
    int countEvents1();

    /**
     * 二级事件统计
     */
    @Query("SELECT COUNT(id) FROM events_2")
    int countEvents2();

    /**
     * 三级事件统计
     */
    @Query("SELECT COUNT(id) FROM events_3")
    int countEvents3();

    /**
     * 四级事件统计
     */
    @Query("SELECT COUNT(id) FROM events_4")
    int countEvents4();

    /**
     * 插入一级事件
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEventOne(EventDataOne... eventData);

    /**
     * 插入二级事件
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEventTwo(EventDataTwo... eventData);

    /**
     * 插入三级事件
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEventThree(EventDataThree... eventData);

    /**
     * 插入四级事件
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEventFour(EventDataFour... eventData);

    /**
     * 删除 id 不大于 last_id 的一级事件
     */
    @Query("DELETE FROM events_1 WHERE id <= :last_id")
    int deleteEvents1(int last_id);

    /**
     * 删除 id 不大于 last_id 的二级事件
     */
    @Query("DELETE FROM events_2 WHERE id <= :last_id")
    int deleteEvents2(int last_id);

    /**
     * 删除 id 不大于 last_id 的三级事件
     */
    @Query("DELETE FROM events_3 WHERE id <= :last_id")
    int deleteEvents3(int last_id);

    /**
     * 删除 id 不大于 last_id 的四级事件
     */
    @Query("DELETE FROM events_4 WHERE id <= :last_id")
    int deleteEvents4(int last_id);
}
