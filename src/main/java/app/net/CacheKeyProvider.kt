/*
 * Interface with one method that implementing types override to supply a cache key.
 */
package app.net

/**
 * 提供缓存key，可为空
 */
interface CacheKeyProvider {
    fun getCacheKey(): String?
}
