package com.umbrella.im.im_core.model

import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.db.table.Group
import com.umbrella.im.db.table.GroupMember
import java.util.concurrent.ConcurrentHashMap

/**
 * Looks up the people and groups a chat row names: friends and group members from the database,
 * groups as last received from the server.
 */
class CacheModel private constructor() {

    private val groups = ConcurrentHashMap<String, Group>()

    /** A current friend (friend_state 1, active), or null. */
    fun getFriend(friendId: String?): FriendInfo? {
        val friend = getFriendInfo(friendId) ?: return null
        return if (friend.friendState == 1 && friend.isActive == 1) friend else null
    }

    /** The stored contact row for [friendId] whatever its state, or null. */
    fun getFriendInfo(friendId: String?): FriendInfo? {
        if (friendId.isNullOrEmpty()) return null
        return DBClient.instance.database().friendInfoDao().findFriendById(friendId)
    }

    /** A current member of group [groupId], or null. */
    fun getGroupMember(groupId: String, memberId: String?): GroupMember? {
        if (memberId.isNullOrEmpty()) return null
        return DBClient.instance.database().groupMemberDao().findActiveMember(groupId, memberId)
    }

    fun getGroup(groupId: String): Group? = groups[groupId]

    /** Keeps the group as the server last sent it. */
    fun putGroup(group: Group) {
        groups[group.groupId] = group
    }

    companion object {
        private val INSTANCE = CacheModel()

        @JvmStatic
        fun getInstance(): CacheModel = INSTANCE
    }
}
