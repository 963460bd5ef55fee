package com.umbrella.im.shangc.model

import android.content.Context
import app.net.ApiCall
import app.net.UserApi
import com.umbrella.im.shangc.App
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net

/**
 * Account requests. [initialize] takes the user API of the current server (again after a server change).
 */
object AccountModel {

    private var userApi: UserApi? = null

    @JvmStatic
    fun initialize(app: App?) {
        userApi = Net.instance().create(UserApi::class.java)
    }

    /** Cancels the account with the code sent by getValidateNum (type 5); null before [initialize]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun cancelAccount(context: Context?, validateNum: String): ApiCall<BaseNetBean<Any>>? =
        userApi?.cancelAccount(mapOf("validateNum" to validateNum)) as ApiCall<BaseNetBean<Any>>?
}
