/*
 * Room data access for the FriendInfo table, covering friend lists, keyword searches, blacklists
 * and per-friend field updates. Every filtered list and search query requires is_active = '1' and
 * checks friend_state and black_state against the text values '0' or '1'. Most of them sort by
 * is_start descending, then first_upper_case and pin_yin. Methods that return LiveData re-emit
 * when the table changes. The others run synchronously on the calling thread, and Room refuses
 * that on the main thread unless the database allows it.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.umbrella.im.db.table.FriendInfo

@Dao
interface FriendDao {
    /**
     * The key is wrapped as '%key%' and matched against nick_name or remark. An empty key
     * therefore matches every row with a non-null value in either column. Any % or _ inside key
     * acts as a wildcard, and rows where both columns are NULL never match.
     */
    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND black_state = '0'  AND friend_state ='1' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchFriendsLive(key: String): LiveData<List<FriendInfo?>?>

    /**
     * Applies the active-friend search and also drops friends listed in GroupMember as active,
     * non-deleted members of groupId. If that subquery returns a NULL member_id, NOT IN yields
     * NULL for every row and the result is empty.
     */
    @Query("SELECT * FROM FriendInfo WHERE ((nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND friend_state = '1' AND black_state = '0' AND is_active = '1' AND friend_id NOT IN (SELECT member_id FROM GroupMember WHERE member_group_id =:groupId AND member_is_active=1 AND member_del=0)) ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchFriendsNotInGroup(groupId: String, key: String): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE (friend_state = '1' AND black_state = '0' AND is_active = '1' AND friend_id NOT IN (SELECT member_id FROM GroupMember WHERE member_group_id =:groupId AND member_is_active=1 AND member_del=0)) ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun queryFriendsNotInGroup(groupId: String): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE  friend_state = '1' AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun queryActiveFriends(): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE  friend_state = '1' AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC, first_upper_case ASC,pin_yin ASC")
    fun queryActiveFriendsLive(): LiveData<List<FriendInfo?>?>

    @Query("SELECT * FROM FriendInfo WHERE  friend_state = '1' AND black_state = '0' AND is_active = '1' AND friend_id !=:userId  ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun queryFriendsExcludingUser(userId: String): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND friend_state = '1' AND black_state = '0' AND is_active = '1' AND friend_id !=:userId  ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchFriendsExcludingUser(userId: String, key: String): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND  friend_state = '1' AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchActiveFriends(key: String): List<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND  friend_state = '1' AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchFriendList(key: String): MutableList<FriendInfo?>

    /**
     * Has no friend_state condition, so rows whose friend_state is not '1' still match; only
     * blacklisted rows are dropped.
     */
    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun searchNonBlacklisted(key: String): MutableList<FriendInfo?>

    /**
     * Has no WHERE and no ORDER BY, so inactive and blacklisted rows are included and SQLite
     * decides the order.
     */
    @Query("SELECT * FROM FriendInfo")
    fun getAll(): MutableList<FriendInfo?>?

    @Query("SELECT * FROM FriendInfo")
    fun getAllLive(): LiveData<List<FriendInfo?>?>

    /**
     * Uses the same conditions as searchNonBlacklisted, so for the same key and table state it
     * equals that list's size. The one exception is that COUNT(friend_id) skips rows with a NULL
     * friend_id.
     */
    @Query("SELECT COUNT(friend_id) FROM  FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND black_state = '0' AND is_active = '1'")
    fun countFriends(key: String): Int

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so every column comes from the
     * passed object and nothing is merged with the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(users: MutableList<FriendInfo>)

    /**
     * Returns null when no row has this friend_id; findFriend runs the identical query.
     */
    @Query("SELECT * FROM FriendInfo WHERE friend_id = :userId")
    fun findFriendById(userId: String): FriendInfo?

    @Query("SELECT * FROM FriendInfo WHERE friend_id = :userId")
    fun findFriendLive(userId: String): LiveData<FriendInfo?>

    @Query("SELECT * FROM FriendInfo WHERE friend_id = :userId")
    fun findFriend(userId: String): FriendInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriends(vararg users: FriendInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriend(user: FriendInfo)

    /**
     * Matches on the entity's primary key and returns the number of rows changed, which is 0 when
     * no stored row has that key.
     */
    @Update
    fun updateFriend(friendInfo: FriendInfo): Int

    @Query("UPDATE FriendInfo SET receive_tip = :receiveTip WHERE friend_id = :friendId")
    fun updateReceiveTip(friendId: String, receiveTip: Int)

    /**
     * state is bound as an integer while the queries compare against '0' and '1'. SQLite's column
     * affinity converts one side, so writing 1 makes the row match black_state = '1'.
     */
    @Query("UPDATE FriendInfo SET black_state = :state WHERE friend_id = :friendId")
    fun updateBlackState(friendId: String, state: Int)

    @Query("UPDATE FriendInfo SET friend_state = :state WHERE friend_id = :friendId")
    fun updateFriendState(friendId: String, state: Int)

    /**
     * The blacklist queries ignore friend_state, so a blacklisted row is listed whatever its
     * friend status.
     */
    @Query("SELECT * FROM FriendInfo WHERE black_state = '1' AND is_active = '1' ORDER BY is_start DESC, first_upper_case ASC,pin_yin ASC")
    fun queryBlacklist(): MutableList<FriendInfo?>

    @Query("SELECT * FROM FriendInfo WHERE black_state = '1' AND is_active = '1' AND (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%')  ORDER BY is_start DESC, first_upper_case ASC,pin_yin ASC")
    fun searchBlacklist(key: String): MutableList<FriendInfo?>

    @Query("SELECT * FROM FriendInfo WHERE black_state = '1' AND is_active = '1' ORDER BY is_start DESC, first_upper_case ASC,pin_yin ASC")
    fun queryBlacklistLive(): LiveData<List<FriendInfo?>?>

    /**
     * Takes the new value first and the friend id second, the reverse order of updateReceiveTip.
     * Returns the count of rows changed.
     */
    @Query("UPDATE FriendInfo SET remark=:rmark WHERE friend_id=:friendId")
    fun updateRemark(rmark: String, friendId: String): Int

    @Query("UPDATE FriendInfo SET is_top= :topState WHERE friend_id=:userId")
    fun updateTopState(userId: String, topState: Int)

    @Query("UPDATE FriendInfo SET bg_url=:bgUrl WHERE friend_id=:friendId")
    fun updateBgUrl(bgUrl: String, friendId: String): Int

    /**
     * LIMIT 0, :count means offset 0 and at most count rows, so count 20 yields up to 20. With no
     * ORDER BY, which rows come back is not fixed. A negative count removes the limit.
     */
    @Query("SELECT * FROM FriendInfo WHERE (nick_name LIKE '%'||:key ||'%' OR remark LIKE '%'||:key ||'%') AND friend_state='1' AND black_state = '0' AND is_active = '1' LIMIT 0 ,:count")
    fun searchFriendsLimited(key: String, count: Int): LiveData<List<FriendInfo?>?>

    @Query("SELECT * FROM FriendInfo WHERE  friend_state = '1' AND black_state = '0' AND is_active = '1' ORDER BY is_start DESC,first_upper_case ASC, pin_yin ASC")
    fun listActiveFriends(): MutableList<FriendInfo?>
}
