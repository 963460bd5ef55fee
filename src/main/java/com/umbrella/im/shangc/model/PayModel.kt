/*
 * Holds two payment requests. One is a verification code sent through UserApi, where a null
 * nickName goes as an empty string so both keys are always present. The other queries uncollected
 * transfers through this object's own Retrofit interface.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import app.net.UserApi
import com.umbrella.im.shangc.bean.UnCollectedTransferBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import retrofit2.http.Body
import retrofit2.http.POST

object PayModel {

    /**
     * Posts the targetId and userId map as the request body of transfer/queryUnCollected and gets
     * back a list of UnCollectedTransferBean.
     */
    interface TransferApi {
        //未领取的转账
        @POST("transfer/queryUnCollected")
        fun queryUnCollected(@Body params: Map<String, String>): ApiCall<BaseNetBean<List<UnCollectedTransferBean>>>
    }

    /** Sends a payment verification code to [phone]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getPayVerificationCode(phone: String, nickName: String?): ApiCall<BaseNetBean<Any>> =
        Net.instance().create(UserApi::class.java)
            .getVerificationCode(mutableMapOf("mobile" to phone, "nickName" to (nickName ?: ""))) as ApiCall<BaseNetBean<Any>>

    /** Transfers [userId] sent to [targetId] that are not collected yet. */
    @JvmStatic
    fun queryUnCollectedTransfers(targetId: String, userId: String): ApiCall<BaseNetBean<List<UnCollectedTransferBean>>> =
        Net.instance().create(TransferApi::class.java).queryUnCollected(mapOf("targetId" to targetId, "userId" to userId))
}
