/*
 * Declares two POST calls as Retrofit annotations describe them, each answered as an ApiCall that
 * wraps a BaseNetBean around the typed result.
 */
package app.net

import com.umbrella.im.shangc.bean.MeInfoCount
import com.umbrella.im.shangc.bean.OrderDetail
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that builds
 * this interface.
 */
interface MeInfoApi {
    //我的页面统计数
    @POST("user/getMeInfoCount")
    fun getMeInfoCount(): ApiCall<BaseNetBean<MeInfoCount>>

    //订单详情
    @POST("order/getOrderDetail")
    fun getOrderDetail(@Body params: Map<String, String>): ApiCall<BaseNetBean<OrderDetail>>
}
