package com.umbrella.im.db

import android.content.Context
import androidx.room.Room

/**
 * Holds the app's database; the App opens it at start with [init].
 */
class DBClient private constructor() {

    private var db: DB? = null

    fun init(context: Context) {
        db = Room.databaseBuilder(context.applicationContext, DB::class.java, DB_NAME)
            .allowMainThreadQueries()
            .build()
    }

    fun database(): DB = db ?: throw IllegalStateException("DBClient.init was not called")

    companion object {
        const val DB_NAME = "im.db"

        @JvmStatic
        val instance: DBClient by lazy { DBClient() }
    }
}
