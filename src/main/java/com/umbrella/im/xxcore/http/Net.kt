/*
 * Holds the app's one Retrofit and builds API services from it. The OkHttp client is built once
 * and kept across rebuilds; its interceptor adds the user's token to each request. configure()
 * replaces the Retrofit with one for a new address, and create() builds it on first use from
 * UrlHelper's address if configure() was never called. Both methods hold the instance lock, so a
 * service is never made from a half-built Retrofit.
 */
package com.umbrella.im.xxcore.http

import app.net.MessageTypeAdapter
import app.net.MsgDestTypeAdapter
import app.net.MsgTargetTypeAdapter
import app.net.OsTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgDestTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.constant.OsTypeEnum
import com.umbrella.im.shangc.util.UrlHelper
import com.umbrella.im.xxcore.util.UserCache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit: built for the server address in UrlHelper, rebuilt by [configure] when it changes.
 * Requests carry the user's token in the "accessToken" header unless they send isAddToken: false.
 */
class Net private constructor() {

    private var retrofit: Retrofit? = null

    /**
     * The token is read for each request, so a login or logout takes effect without rebuilding the
     * client.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            // The marker header is always removed before sending, so only the token header leaves
            // the app.
            val builder = request.newBuilder().removeHeader(HEADER_ADD_TOKEN)
            val token = UserCache.getInstance().getUser().getToken()
            // Any value other than "false", or no marker at all, gets the token. Example: a
            // request marked isAddToken: false goes out with neither header, and an empty cached
            // token adds nothing.
            if (request.header(HEADER_ADD_TOKEN) != "false" && !token.isNullOrEmpty()) {
                builder.header(HEADER_TOKEN, token)
            }
            chain.proceed(builder.build())
        }
        .build()

    @Synchronized
    fun configure(baseUrl: String, gson: Gson) {
        // Services already made keep the Retrofit that created them; only create() calls after
        // this one use the new address.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .build()
    }

    @Synchronized
    fun <T> create(service: Class<T>): T {
        // First use without configure() takes the address UrlHelper holds at that moment, with the
        // default Gson.
        val r = retrofit ?: run {
            configure(UrlHelper.serverUrl(), defaultGson())
            retrofit!!
        }
        return r.create(service)
    }

    companion object {
        const val HEADER_ADD_TOKEN = "isAddToken"
        const val HEADER_TOKEN = "accessToken"

        /**
         * Created when the class loads, so instance() always gives the same object.
         */
        private val INSTANCE = Net()

        @JvmStatic
        fun instance(): Net = INSTANCE

        /** Gson with the enum adapters (enums travel as their typeInt). */
        @JvmStatic
        fun defaultGson(): Gson = GsonBuilder()
            .registerTypeAdapter(MsgTargetTypeEnum::class.java, MsgTargetTypeAdapter())
            .registerTypeAdapter(MessageTypeEnum::class.java, MessageTypeAdapter())
            .registerTypeAdapter(MsgDestTypeEnum::class.java, MsgDestTypeAdapter())
            .registerTypeAdapter(OsTypeEnum::class.java, OsTypeAdapter())
            .create()
    }
}
