/*
 * Looks up the group that a group QR code points to. It posts the group id through GroupApi's
 * QR-code query and casts the answer unchecked to RouterGroup.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import app.net.GroupApi
import com.umbrella.im.shangc.bean.RouterGroup
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net

object GroupModel {

    /** The group a group QR code leads to. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getRouterGroup(groupId: String): ApiCall<BaseNetBean<RouterGroup>> =
        Net.instance().create(GroupApi::class.java)
            .queryQrCodeGroupInformation(mapOf("groupId" to groupId)) as ApiCall<BaseNetBean<RouterGroup>>
}
