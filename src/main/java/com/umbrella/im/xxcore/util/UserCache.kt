package com.umbrella.im.xxcore.util

import app.net.ActiveUser

/**
 * The signed-in user (an empty user, without token, until sign-in).
 */
class UserCache private constructor() {

    @Volatile
    private var user: ActiveUser = ActiveUser()

    fun getUser(): ActiveUser = user

    fun setUser(user: ActiveUser?) {
        this.user = user ?: ActiveUser()
    }

    companion object {
        private val INSTANCE = UserCache()

        @JvmStatic
        fun getInstance(): UserCache = INSTANCE
    }
}
