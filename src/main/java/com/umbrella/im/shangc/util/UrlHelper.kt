package com.umbrella.im.shangc.util

import android.content.Context
import app.net.ServerUrlChangeListener

/**
 * The server address setting: saved in the "im_server" preferences (keys server_url, socket_url),
 * or given by the system property im.server.url. [change] stores a new address and tells the
 * registered listener, which points the app at it.
 */
object UrlHelper {
    const val PREFS = "im_server"
    const val KEY_SERVER = "server_url"
    const val KEY_SOCKET = "socket_url"
    const val PROPERTY = "im.server.url"

    private var serverUrl: String = ""
    private var socketUrl: String = ""
    private var context: Context? = null
    private var listener: ServerUrlChangeListener? = null

    /** Registers [listener] and applies the saved setting to it. */
    @JvmStatic
    fun init(context: Context, listener: ServerUrlChangeListener) {
        this.context = context.applicationContext
        this.listener = listener
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val server = prefs.getString(KEY_SERVER, null) ?: System.getProperty(PROPERTY)
        if (!server.isNullOrEmpty()) listener.updateServerUrls(server, prefs.getString(KEY_SOCKET, "") ?: "")
    }

    /** The setting changed: save it and hand it to the listener. */
    @JvmStatic
    fun change(server: String, socket: String) {
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putString(KEY_SERVER, server)?.putString(KEY_SOCKET, socket)?.apply()
        listener?.updateServerUrls(server, socket) ?: update(server, socket)
    }

    @JvmStatic
    fun update(server: String, socket: String) {
        serverUrl = if (server.endsWith("/")) server else "$server/"
        socketUrl = socket
    }

    @JvmStatic
    fun serverUrl(): String = serverUrl

    @JvmStatic
    fun socketUrl(): String = socketUrl
}
