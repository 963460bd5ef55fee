/*
 * Sends one privacy setting per call as a single-key map through UserApi. It creates the service
 * from Net.instance() each time and casts the result unchecked.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import app.net.UserApi
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net

/** Privacy settings: whether others find the user by search, whether adding needs consent. */
@Suppress("UNCHECKED_CAST")
object FriendSettingApiModel {

    /**
     * The value is sent as an Int. From the contacts screen, an empty input box sends 0.
     */
    @JvmStatic
    fun setSearchDisplay(searchDisplay: Int): ApiCall<BaseNetBean<Any>> =
        Net.instance().create(UserApi::class.java)
            .updateSearchDisplay(mutableMapOf("searchDisplay" to searchDisplay)) as ApiCall<BaseNetBean<Any>>

    @JvmStatic
    fun setNeedAuth(needAuth: Int): ApiCall<BaseNetBean<Any>> =
        Net.instance().create(UserApi::class.java)
            .updateUserNeedAuth(mapOf("needAuth" to needAuth)) as ApiCall<BaseNetBean<Any>>
}
