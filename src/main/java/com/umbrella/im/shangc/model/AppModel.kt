/*
 * Fetches the user's wallet list through a one-method Retrofit interface that posts to
 * wallet/getWalletList with no body. The single AppModel is created lazily when instance is first
 * read, and getWallets builds the service from Net.instance() on each call.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import com.umbrella.im.shangc.bean.WalletBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import retrofit2.http.POST

class AppModel private constructor() {

    interface WalletApi {
        //用户的钱包列表
        @POST("wallet/getWalletList")
        fun getWallets(): ApiCall<BaseNetBean<List<WalletBean>>>
    }

    fun getWallets(): ApiCall<BaseNetBean<List<WalletBean>>> =
        Net.instance().create(WalletApi::class.java).getWallets()

    companion object {
        @JvmStatic
        val instance: AppModel by lazy { AppModel() }
    }
}
