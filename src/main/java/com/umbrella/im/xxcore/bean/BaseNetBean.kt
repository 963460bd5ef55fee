package com.umbrella.im.xxcore.bean

/**
 * The server's answer envelope: code (SUCCESS when the request was done), msg, and the body.
 */
class BaseNetBean<out T>(
    val code: Int = 0,
    val msg: String? = null,
    val body: T
) {
    fun isSuccess(): Boolean = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
