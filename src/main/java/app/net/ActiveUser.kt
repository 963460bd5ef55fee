/*
 * Holds a user and session record that Gson maps from JSON, with each property bound to its key by
 * SerializedName. Only id and accessToken are required; every other property has a default. The
 * no-argument constructor builds an empty record with both of those set to "". The accessors
 * expose the token and id, and isGlobalReminderOff reads the reminder setting.
 */
package app.net

import com.google.gson.annotations.SerializedName
import com.umbrella.im.xxcore.bean.ActiveWallet

/**
 * Equality, hashCode, copy and toString cover only the constructor properties listed here.
 */
data class ActiveUser(
    @SerializedName("userId")
    val id: String,
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("expires_in")
    var expires_in: Int? = null,
    @SerializedName("friendPromise")
    var friendPromise: Int? = null,
    @SerializedName("groupPromise")
    var groupPromise: Int? = null,
    @SerializedName("headUrl")
    var headUrl: String? = null,
    @SerializedName("isAuth")
    var isAuth: Int? = null,
    @SerializedName("isDel")
    var isDel: Int? = null,
    @SerializedName("isOnline")
    var isOnline: Int? = null,
    @SerializedName("jpushId")
    var jpushId: Any? = null,
    @SerializedName("loginTime")
    var loginTime: String? = null,
    @SerializedName("needAuth")
    var needAuth: Int? = null,
    @SerializedName("nickName")
    var nickName: String = "",
    @SerializedName("osType")
    var osType: Int? = null,
    @SerializedName("isSetLoginPwd")
    var isSetLoginPwd: Int? = 0,
    @SerializedName("phoneNo")
    var phoneNo: String? = null,
    @SerializedName("principal")
    var principal: Any? = null,
    @SerializedName("refreshToken")
    var refreshToken: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("userRole")
    var userRole: Int? = null,
    @SerializedName("wxOpenId")
    var wxOpenId: String? = null,
    @SerializedName("createTime")
    var createTime: String? = null,
    @SerializedName("updateTime")
    var updateTime: String? = null,
    @SerializedName("clientId")
    var clientId: String? = null,
    @SerializedName("clientSecret")
    var clientSecret: String? = null,
    @SerializedName("sex")
    var sex: Int = 2,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("searchDisplay")
    var searchDisplay: Int? = null,
    @SerializedName("upayUser")
    var upayUser: String? = null,
    // 全局通知，1表示开启 0表示关闭
    @SerializedName("globalReminder")
    var globalReminder: Int? = null,
    // 放文本
    @SerializedName("realNameInfo")
    var realNameInfo: String? = null,
    @SerializedName("activeWallets")
    var activeWallets: List<ActiveWallet>? = null,
) {
    // Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep
    // their defaults, such as sex 2, nickName "" and isSetLoginPwd 0.
    constructor() : this("", "")

    // Local flag, not serialized as a constructor property and not part of equality
    var checked = false

    fun getToken(): String? {
        return accessToken
    }

    // Returns id as a nullable type, although the property itself never holds null.
    fun getUserId(): String? {
        return id
    }

    // Only the value 1 counts as on: null gives true, 0 gives true, 2 gives true and 1 gives
    // false.
    fun isGlobalReminderOff(): Boolean {
        return globalReminder == null || globalReminder != 1
    }
}
