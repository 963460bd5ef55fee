/*
 * Declares the Retrofit POST endpoints for friends, blacklist, user search, bank cards, recharge
 * channels and a few user switches. Each method's relative path is resolved against the base URL
 * of the Retrofit instance that creates the interface. Request data goes in a JSON body built from
 * a Map. Each result is an ApiCall wrapping a BaseNetBean whose type argument gives the expected
 * data shape.
 */
package app.net

import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.shangc.bean.BankCodeBean
import com.umbrella.im.shangc.bean.BankListBean
import com.umbrella.im.shangc.bean.IsNeedAuthBean
import com.umbrella.im.shangc.bean.PayListBean1
import com.umbrella.im.shangc.bean.SearchUserBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface FriendApi {
    //    获取好友信息
    @POST("friend/getUserFriend")
    fun getUserFriend(@Body maps: Map<String, Any?>): ApiCall<BaseNetBean<FriendInfo>>

    //    添加SCH好友
    @POST("friendCSH/addSCHFriend")
    fun addSchFriend(): ApiCall<BaseNetBean<FriendInfo?>>

    //获取好友列表
    @POST("friend/getFriendList")
    fun getFriendList(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<List<FriendInfo>>>

    //更新好友备注
    @POST("friend/updateRemark")
    fun updateRemark(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //    是否开启好友截屏提醒
    @POST("friend/friendScreenshotSwitch")
    fun setScreenshotSwitch(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //    好友截屏提醒开关变更通知
    @POST("friend/friendScreenshotSwitchNotice")
    fun sendScreenshotSwitchNotice(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //    删除好友
    @POST("friend/delFriend")
    fun deleteFriend(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //请求添加好友
    @POST("friend/requestAddFriend")
    fun requestAddFriend(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<IsNeedAuthBean>>

    //查询用户信息
    @POST("friend/queryUserInfo")
    fun queryUserInfo(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<FriendInfo>>

    //拉黑好友
    @POST("friend/addBlacklist")
    fun addToBlackList(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //取消拉黑
    @POST("friend/removeBlackList")
    fun removeFromBlackList(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //批量取消拉黑
    @POST("friend/batchRemoveBlackList")
    fun batchRemoveFromBlackList(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //获取黑名单列表
    @POST("friend/getBlackList")
    fun getBlackList(): ApiCall<BaseNetBean<List<FriendInfo>?>?>

    //查找用户
    @POST("user/selectUser")
    fun searchUser(@Body maps: Map<String, Any?>): ApiCall<BaseNetBean<MutableList<SearchUserBean>>>

    //删除绑定银行卡
    @POST("blendBankCard/unbindBankCard")
    fun unbindBankCard(@Body params: Map<String, Any?>): ApiCall<BaseNetBean<Any>>

    //绑定银行卡
    @POST("blendBankCard/bindBankCard")
    fun bindBankCard(@Body params: Map<String, Any?>): ApiCall<BaseNetBean<Any>>

    //获取用户银行卡
    @POST("blendBankCard/getUserBankCard")
    fun getUserBankCards(): ApiCall<BaseNetBean<BankListBean>>

    //查询银行卡bankCode
    @POST("blendBankCard/getBlendBankCodeByLike")
    fun searchBankCodes(@Body params: Map<String, Any?>): ApiCall<BaseNetBean<MutableList<BankCodeBean>>>

    //获取银行卡bankCode
    @POST("blendBankCard/getBlendBankCode")
    fun getBankCodes(): ApiCall<BaseNetBean<List<BankCodeBean>>>

    //获取充值通道
    @POST("blendRechargeList/getBlendRechargeList")
    fun getRechargeList(): ApiCall<BaseNetBean<List<PayListBean1>>>

    //接受好友请求
    @POST("friend/acceptRequest")
    fun acceptRequest(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    //拒绝好友请求
    @POST("friend/rejectRequest")
    fun rejectRequest(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     *  开启或关闭接收提醒
     */
    @POST("friend/updReceiveTip")
    fun updateReceiveTip(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     *  开启或关闭勿扰
     */
    @POST("friend/updFriendsDoNotDisturb")
    fun updateDoNotDisturb(@Body maps: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     *  获取face开关状态
     */
    @POST("user/getFaceSwitch")
    fun getFaceSwitch(): ApiCall<BaseNetBean<Boolean?>>

    /**
     * Posts to friend/userGroupMessage with a map that may contain null values. The response data
     * is typed Any?, so callers must check or cast it themselves before use.
     */
    @POST("friend/userGroupMessage")
    fun getUserGroupMessage(@Body maps: Map<String, Any?>): ApiCall<BaseNetBean<Any?>>
}
