/*
 * Builds one friend or group request per call. Each method creates the FriendApi or GroupApi
 * service from Net.instance() anew and sends its arguments as a parameter map. The group calls are
 * cast unchecked to the wanted body types, so a type mismatch surfaces only when the body is read,
 * as a ClassCastException.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import app.net.FriendApi
import app.net.GroupApi
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.db.table.Group
import com.umbrella.im.db.table.GroupMember
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net

object ApiModel {

    @JvmStatic
    fun getFriendInfo(friendId: String): ApiCall<BaseNetBean<FriendInfo>> =
        Net.instance().create(FriendApi::class.java).getUserFriend(mapOf("friendId" to friendId))

    /**
     * Sends an empty parameter map.
     */
    @JvmStatic
    fun getFriendList(): ApiCall<BaseNetBean<List<FriendInfo>>> =
        Net.instance().create(FriendApi::class.java).getFriendList(emptyMap())

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getGroupMembers(groupId: String): ApiCall<BaseNetBean<List<GroupMember?>?>> =
        Net.instance().create(GroupApi::class.java).getGroupMembers(mapOf("groupId" to groupId)) as ApiCall<BaseNetBean<List<GroupMember?>?>>

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getGroupInfo(groupId: String): ApiCall<BaseNetBean<Group>> =
        Net.instance().create(GroupApi::class.java).getGroup(mapOf("groupId" to groupId)) as ApiCall<BaseNetBean<Group>>

    /**
     * Sends a three-key map. All three values go as strings under the same names as the
     * parameters.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun setGroupCache(groupId: String, cacheState: String, cacheTime: String): ApiCall<BaseNetBean<Any?>> =
        Net.instance().create(GroupApi::class.java).updateGroupCache(
            mapOf("groupId" to groupId, "cacheState" to cacheState, "cacheTime" to cacheTime)) as ApiCall<BaseNetBean<Any?>>
}
