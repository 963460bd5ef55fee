package com.umbrella.im.xxcore.http

/**
 * An answer whose envelope code is not success: the server's code and message.
 */
class ApiException(val code: Int, message: String?) : RuntimeException(message)
