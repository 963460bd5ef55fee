package app.net

import com.umbrella.im.shangc.bean.Attestation
import com.umbrella.im.shangc.bean.Config
import com.umbrella.im.shangc.bean.MallTokenBean
import com.umbrella.im.shangc.bean.Ready
import com.umbrella.im.shangc.bean.RegisterSuccess
import com.umbrella.im.shangc.bean.VersionBean
import com.umbrella.im.shangc.bean.WalletBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 用户相关接口
 */
@JvmSuppressWildcards
interface UserApi {
    /**
     * 登录
     * @return 返回用户信息
     */
    @POST("login")
    fun login(@Body params: Map<String, String>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<ActiveUser>>

    /**
     * 获取版本列表
     * @return 返回版本信息
     */
    @POST("version/queryVersionList")
    fun queryVersionList(@Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<MutableList<VersionBean>>>

    /**
     * 获取更新版本信息
     * @return 返回版本更新信息
     */
    @POST("version/getVersionUpdInfo")
    fun getVersionUpdInfo(@Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<VersionBean?>>

    /**
     * 更新用户是否需要认证
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updUserNeedAuth")
    fun updateUserNeedAuth(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     * 注销用户
     * @param params 参数
     * @return 返回注销结果
     */
    @POST("user/cancellation")
    fun cancelAccount(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     * 检查注销用户条件
     * @return 返回钱包列表
     */
    @POST("user/checkCanceCond")
    fun checkCancelCondition(): ApiCall<BaseNetBean<List<WalletBean?>?>>

    /**
     * 退出登录
     * @return 返回退出结果
     */
    @DELETE("home/logout")
    fun logout(): ApiCall<BaseNetBean<Any?>?>

    /**
     * 更新用户URL
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updateUserUrl")
    fun updateUserUrl(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 准备
     * @param params 参数
     * @return 返回准备结果
     */
    @POST("ready")
    @JvmSuppressWildcards
    fun ready(@Body params: MutableMap<String, Any>): ApiCall<BaseNetBean<Ready?>>

    /**
     * 更新用户名
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updateUserName")
    fun updateUserName(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     * 获取商城令牌
     * @return 返回商城令牌信息
     */
    @POST("mall/getToken")
    fun getMallToken(): ApiCall<BaseNetBean<MallTokenBean?>?>

    /**
     * 更新用户密码
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/modifyUserPwd")
    fun modifyUserPassword(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 校验
     * @return 返回校验结果
     */
    @POST("user/checkValidate")
    fun checkValidate(@Body params: MutableMap<String, Any>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<Any?>?>

    /**
     * 解绑微信openId
     * @param params 参数
     * @return 返回解绑结果
     */
    @POST("user/unbindWxopenId")
    fun unbindWxOpenId(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 更新用户性别
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updUserSex")
    fun updateUserSex(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 更新全局提醒
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updGlobalReminder")
    fun updateGlobalReminder(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取验证数
     * @return 返回结果
     */
    @POST("user/getValidateNum")
    fun getValidateNum(@Body params: Map<String, Any>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<Any?>?>

    /**
     * 添加用户反馈
     * @param params 参数
     * @return 返回添加结果
     */
    @POST("user/addUserFeedback")
    fun addUserFeedback(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>>

    /**
     * 微信登录
     * @return 返回微信登录结果
     */
    @POST("wxLogin")
    fun loginWX(@Body params: Map<String, String>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<ActiveUser>>

    /**
     * 首次设置密码
     * @param params 参数
     * @return 返回设置结果
     */
    @POST("user/firstSetPwd")
    fun firstSetPassword(@Body params: Map<String, String>): ApiCall<BaseNetBean<Any?>>

    /**
     * 获取版本详情
     * @return 返回版本详情信息
     */
    @POST("version/getVersionDetail")
    fun getVersionDetail(@Body params: Map<String, String>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<String>>

    /**
     * 获取新支付用户钱包信息
     * @return 返回钱包信息
     */
    @POST("newPay/getNewPayUserWallet")
    fun getNewPayUserWallet(): ApiCall<BaseNetBean<Attestation?>?>

    /**
     * 更新用户搜索显示
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updSearchDisplay")
    fun updateSearchDisplay(@Body params: MutableMap<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取配置信息
     * @param params 参数
     * @return 返回配置信息
     */
    @POST("config/getConfig")
    fun getConfig(@Body params: MutableMap<String, Any>): ApiCall<BaseNetBean<Config?>?>

    /**
     * 更新用户签名
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/updUserSignature")
    fun updateUserSignature(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 获取验证码
     * @param params 参数
     * @return 返回验证码信息
     */
    @POST("user/getVerificationCode")
    fun getVerificationCode(@Body params: MutableMap<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 用户注册
     * @param params 参数
     * @return 返回注册结果
     */
    @POST("user/register")
    fun register(@Body params: @JvmSuppressWildcards MutableMap<String, Any>, @Header("isAddToken") isAddToken: String = "false"): ApiCall<BaseNetBean<RegisterSuccess>>


    /**
     * 绑定微信用户
     * @param params 参数
     * @return 返回绑定结果
     */
    @POST("user/bindWxUser")
    fun bindWxUser(@Body params: Map<String, Any>): ApiCall<BaseNetBean<RegisterSuccess>>

    /**
     * 更新手机号
     * @param params 参数
     * @return 返回更新结果
     */
    @POST("user/changePhoneNo")
    fun changePhoneNumber(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * 绑定openId
     * @param params 参数
     * @return 返回绑定结果
     */
    @POST("user/bindOpenid")
    fun bindOpenId(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>

    /**
     * Sends the report fields as the JSON body. Like most calls here, it sets no isAddToken
     * header. Only login, wxLogin, register, checkValidate, getValidateNum and the version queries
     * send that header, with a default value of "false". Each call returns an ApiCall wrapping a
     * BaseNetBean whose body may be null.
     */
    @POST("user/addUserReport")
    fun addUserReport(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any?>?>
}
