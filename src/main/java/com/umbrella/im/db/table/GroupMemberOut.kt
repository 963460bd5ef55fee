package com.umbrella.im.db.table

/**
 * A group member with the user's own remark for that person (FriendInfo.remark), null when not a friend.
 */
class GroupMemberOut : GroupMember() {
    var friendRemark: String? = null
}
