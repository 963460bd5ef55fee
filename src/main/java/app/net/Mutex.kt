package app.net

import kotlinx.coroutines.selects.SelectClause2

/**
 * Mutual exclusion for coroutines.
 * Mutex has two states: _locked_ and _unlocked_.
 */
interface Mutex {
    /**
     * Returns `true` if this mutex is locked.
     * 实时监测Mutex是否锁上
     */
    val isLocked: Boolean

    /**
     * Select clause for [lock]; its parameter is the owner of the lock.
     */
    val onLock: SelectClause2<Any?, Mutex>


    /**
     * Tries to lock this mutex, returning false if this mutex is already locked.
     * 尝试去锁住
     */
    fun tryLock(owner: Any? = null): Boolean

    /**
     * Suspends caller while this mutex is locked, then locks it.
     */
    @Suppress("INAPPLICABLE_MODIFIER_COMBINATION")
    suspend fun lock(owner: Any? = null)

    /**
     * Unlocks this mutex.
     */
    fun unlock(owner: Any? = null)

    /**
     * Checks whether this mutex is locked by the given owner.
     */
    fun holdsLock(owner: Any): Boolean
}
