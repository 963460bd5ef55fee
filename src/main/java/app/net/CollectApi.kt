/*
 * Retrofit service with three POST endpoints for favorites: delete and list take a key-value map
 * as the body, and add takes a list of CollectBean.
 */
package app.net

import com.umbrella.im.shangc.bean.Collect
import com.umbrella.im.shangc.bean.CollectBean
import com.umbrella.im.shangc.bean.PageBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps the parameter types free of wildcards so Retrofit's body converters can match them.
 */
@JvmSuppressWildcards
interface CollectApi {

    @POST("favorite/delFavorite")
    fun delFavorite(@Body params: Map<String, Any>): ApiCall<BaseNetBean<Any>>

    @POST("favorite/favoriteList")
    fun getFavoriteList(@Body params: Map<String, Any>): ApiCall<BaseNetBean<PageBean<Collect>>>

    @POST("favorite/addFavorite")
    fun addFavorite(@Body params: List<CollectBean>): ApiCall<BaseNetBean<Any>>
}
