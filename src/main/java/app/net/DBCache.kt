/*
 * Pairs a DB with a time value; both stay reassignable after construction.
 */
package app.net

import com.umbrella.im.db.DB

data class DBCache(var db: DB, var lastTime: Long)
