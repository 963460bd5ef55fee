/*
 * Room data access for the GroupMember table, used to store a group's members and read them back
 * as lists, single rows, counts or search results. Most reads LEFT JOIN FriendInfo on member_id =
 * friend_id, so a member appears once per matching friend row, or once with a null friendRemark
 * when there is none. A member counts as active only when member_is_active is '1' and member_del
 * is '0', and lists sort by member_role and then first_upper_case. LiveData methods re-query
 * whenever the tables they read change; the other methods run synchronously on the calling thread.
 */
package app.net

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.umbrella.im.db.table.GroupMember
import com.umbrella.im.db.table.GroupMemberOut

@Dao
interface GroupMemberDao {

    /**
     * REPLACE deletes any row that conflicts on a key or unique constraint and inserts the new
     * one, so stored fields are overwritten rather than merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMemberList(users: List<GroupMember>)



    /**
     * 获取群成员信息
     */

    @Query("SELECT * FROM GroupMember WHERE member_group_id=:groupId ORDER BY member_role ASC LIMIT :startIndex,:pageSize")
    fun getMembersPage(groupId:String,startIndex:Int,pageSize:Int):List<GroupMemberOut>



    /**
     * Rows are matched by primary key; members with no stored row are skipped, not inserted.
     */
    @Update
    fun updateMembers(members: List<GroupMember>)

    /**
     * 查询群成员
     */
    @Query("SELECT * FROM GroupMember WHERE member_group_id = :groupId AND member_id = :memberId AND member_del = '0' AND member_is_active = '1'")
    fun findActiveMember(groupId: String, memberId: String): GroupMember?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMembersVarargs(vararg users: GroupMember)

    /**
     * 根据用户Id查询在哪些群组内
     */
    @Query("SELECT member_group_id FROM GroupMember WHERE  member_id=:memberId")
    fun findGroupIdsByMember(memberId: String): List<String>


     /**
      * Touches one member in one group; the muted lists below filter on mute_status 2 and the
      * silenced lists on 1.
      */
     @Query( "UPDATE GroupMember SET mute_status=:muteStatus WHERE member_id=:memberId AND member_group_id =:groupId")
     fun updateMuteStatus(muteStatus: Int, memberId: String, groupId: String)


    /**
     * Only del 0 with active 1 makes the member show up again in the active-member queries; any
     * other pair hides them.
     */
    @Query( "UPDATE GroupMember SET member_del = :del,member_is_active = :active WHERE member_group_id = :groupId AND member_id=:memberId")
    fun updateDeleteAndActive(groupId: String, memberId: String, del: Int, active: Int)

    /**
     * Scoped to one group, so the same user keeps their old head and nickname in their other
     * groups.
     */
    @Query( "UPDATE GroupMember SET member_head_url=:headUrl,member_nick_name=:nickName WHERE member_id=:memberId AND member_group_id =:groupId")
    fun updateHeadAndNickName(memberId: String, groupId: String, headUrl: String, nickName: String)

    /**
     * member_role>:role keeps only strictly greater roles: passing 2 drops rows with role 1 or 2
     * and keeps roles above 2.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND mute_status=2 ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeMutedMembers(groupId: String, role: Int): LiveData<MutableList<GroupMemberOut>>

    /**
     * Each keyword method matches key as a substring of friendRemark, member_nick_name or
     * member_mark_name; a null column never matches, so an empty key returns every member with at
     * least one of the three non-null. A % or _ inside key acts as a wildcard.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND mute_status=2 AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%') " +
                " ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun searchMutedMembers(groupId: String, role: Int,key:String): MutableList<GroupMemberOut>

    /**
     * LIMIT 0, :count returns the first count members in sort order: a count of 0 gives an empty
     * list, and a negative count removes the limit.
     */
    @Query(
           "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                   " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' ORDER BY member_role ASC, first_upper_case ASC LIMIT 0, :count"
    )
    fun observeTopMembers(groupId: String, count: Int): LiveData<MutableList<GroupMemberOut>>


    /**
     * If several rows have role 1, only the first one read is returned; null when there is none.
     */
    @Query( "SELECT * FROM GroupMember WHERE member_role='1' AND member_group_id=:groupId")
    fun findOwner(groupId: String): GroupMember?

    @Query("SELECT FriendInfo.remark AS friendRemark ,* FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id"+
           " WHERE member_group_id = :groupId AND member_id = :memberId")
    /**
     * Blocking lookup that returns null when the member has no row; it does not check the active
     * or deleted flags, so removed members are still found.
     */
    fun observeMemberInfoRx(groupId: String, memberId: String): GroupMemberOut?


    @Query("SELECT FriendInfo.remark AS friendRemark ,* FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id"+
           " WHERE member_group_id = :groupId AND member_id = :memberId")
    /**
     * Same lookup as a LiveData, which emits null while no matching row exists.
     */
    fun observeMemberInfo(groupId: String, memberId: String): LiveData<GroupMemberOut>


    @Query("SELECT FriendInfo.remark AS friendRemark ,* FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id"+
           " WHERE member_group_id = :groupId AND member_id = :memberId")
    /**
     * Same query as the two above, run synchronously.
     */
    fun findMemberInfo(groupId: String, memberId: String): GroupMemberOut?




    @Query( "UPDATE GroupMember SET member_role = :role WHERE member_group_id = :groupId AND member_id=:memberId")
    fun updateRole(groupId: String, memberId: String, role: Int)

    /**
     * Returns the bare GroupMember row, without the FriendInfo join or any activity filter.
     */
    @Query("SELECT * FROM GroupMember WHERE member_group_id=:groupId AND member_id=:targetId")
    fun observeMember(groupId: String, targetId: String): LiveData<GroupMember>


    /**
     * No group condition: the mark name changes in every group the member is in, and the return
     * value is the number of rows updated, 0 when the member is unknown.
     */
    @Query("UPDATE GroupMember SET member_mark_name=:remark WHERE member_id=:memberId")
    fun updateRemark(remark: String, memberId: String): Int

    /**
     * Selects members whose member_prohibitedRedpacket is exactly 1; the non-prohibited lists
     * require exactly 0, so any other value falls into neither.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND member_prohibitedRedpacket=1 ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeProhibitedRedpacketMembers(groupId: String, role: Int):LiveData<MutableList<GroupMemberOut>>

    /**
     * Keyword variant of the list above, using the same three-column substring match.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND member_prohibitedRedpacket=1 AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%') " +
                " ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun searchProhibitedRedpacketMembers(groupId: String, role: Int, key: String):MutableList<GroupMemberOut>



    /**
     * Role and keyword filters only, with no mute or red-packet condition.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%') " +
                " ORDER BY member_role ASC, first_upper_case ASC"
    )
     fun searchMembers(groupId: String, role: Int, key: String):MutableList<GroupMemberOut>

    /**
     * Role is matched exactly here, so ordering by member_role is constant and rows effectively
     * sort by first_upper_case alone.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role=:role ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeMembersByRole(groupId: String,role: Int):LiveData<MutableList<GroupMemberOut>>

    /**
     * Keyword variant of observeMembersByRole, returned synchronously.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role=:role AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%')  ORDER BY member_role ASC, first_upper_case ASC")
    fun searchMembersByRole(groupId: String,role: Int,key:String):MutableList<GroupMemberOut>

    /**
     * Every active member of the group, with no role or keyword filter.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeActiveMembers(groupId: String): LiveData<MutableList<GroupMemberOut>>

    /**
     * Same as observeActiveMembers but limited to roles above the given one.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeMembersAboveRole(groupId: String, role: Int): LiveData<MutableList<GroupMemberOut>>

    /**
     * Excludes only the given user id; if userId is not in the group, the result equals
     * observeActiveMembers.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_id!=:userId ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeOtherMembers(groupId: String, userId: String): LiveData<MutableList<GroupMemberOut>>

    /**
     * Silenced means mute_status 1 here, against 2 for the muted queries.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND mute_status=1 AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%') " +
                " ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun searchSilencedMembers(groupId: String, role: Int,key:String):MutableList<GroupMemberOut>



    /**
     * Counterpart of searchProhibitedRedpacketMembers, with member_prohibitedRedpacket 0.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND member_prohibitedRedpacket=0 AND (friendRemark LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%') " +
                " ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun searchNonProhibitedMembers(groupId: String, role: Int,key:String):MutableList<GroupMemberOut>

    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND mute_status=1 ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeSilencedMembers(groupId: String, role: Int):LiveData<MutableList<GroupMemberOut>>

    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' AND member_role>:role AND member_prohibitedRedpacket=0 ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun observeNonProhibitedMembers(groupId: String, role: Int):LiveData<MutableList<GroupMemberOut>>


    /**
     * Deletes by primary key and returns how many rows were removed; entries with no stored row
     * add nothing to that count.
     */
    @Delete
    fun deleteMembers(datas: List<GroupMember>):Int

    /**
     * Hard delete of every member row of the group, unlike deactivateMember, which keeps the rows.
     */
    @Query("DELETE FROM GroupMember WHERE member_group_id=:groupId")
    fun deleteMembersOfGroup(groupId: String): Int


    /**
     * No role condition, so members of every role can match.
     */
    @Query(
        "SELECT  FriendInfo.remark AS friendRemark , * FROM GroupMember LEFT JOIN FriendInfo  ON GroupMember.member_id = FriendInfo.friend_id" +
                " WHERE (friendRemark LIKE '%'||:key||'%' OR member_mark_name LIKE '%'||:key||'%' OR member_nick_name LIKE '%'||:key||'%') AND member_group_id = :groupId AND GroupMember.member_is_active = '1' AND member_del = '0' ORDER BY member_role ASC, first_upper_case ASC"
    )
    fun searchMembersByKeyword(groupId: String, key: String):MutableList<GroupMemberOut>


    /**
     * count(member_L_id) counts only rows where that column is not null; the LiveData emits a new
     * count after each change to GroupMember.
     */
    @Query("SELECT count(member_L_id) FROM GroupMember WHERE member_group_id = :groupId AND member_is_active = '1' AND member_del = '0'")
    fun countActiveMembers(groupId: String):LiveData<Long>

    /**
     * 更新目标成员的成员备注。
     */
    @Query( "UPDATE GroupMember SET member_mark_name=:markName WHERE member_id=:memberId AND member_group_id=:groupId")
    fun updateMarkName(groupId: String, memberId: String, markName: String?): Int

    /**
     * Parameters bind by name, so their order differing from the SET clause has no effect, but
     * callers must follow the Kotlin order, with the user name first.
     */
    @Query("UPDATE GroupMember SET inviter_type=:inviterType,inviter_user_name=:inviterUserName,inviter_head=:inviterHead,inviter_time=:inviterTime  WHERE member_group_id=:groupId AND member_id=:targetId")
    fun updateInviter(
        inviterUserName: String,
        inviterType: Int,
        inviterHead: String,
        inviterTime: Long,
        groupId: String,
        targetId: String
    )

    /**
     * Soft delete: the row stays, so queries without the activity filters, such as
     * findGroupIdsByMember and findMemberInfo, still return this member.
     */
    @Query("UPDATE GroupMember SET  member_is_active=0,member_del=1 WHERE member_id=:memberId AND member_group_id=:groupId")
    fun deactivateMember(memberId: String, groupId: String)

    /**
     * Turns every role-1 row of the group into role 3; run before updateRole gives a new member
     * role 1, it leaves findOwner only that new row to pick.
     */
    @Query("UPDATE GroupMember SET member_role =3 WHERE member_group_id = :groupId AND member_role=1")
    fun resetOwnerRole( groupId: String)

    /**
     * Single-row form of insertMemberList, with the same REPLACE behaviour.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMember(member: GroupMember)

}
