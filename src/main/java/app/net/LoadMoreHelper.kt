package app.net

import com.chad.library.adapter.base.BaseQuickAdapter

open class LoadMoreHelper(private val adapter: BaseQuickAdapter<*, *>) :
    ResultListener {
    private var enabled: Boolean = false
    private var loading: Boolean = false
    private var listener: ResultData? = null
    private var preloadCount = 1

    override fun onResult(listener: ResultData?) {
        this.listener = listener
    }

    fun getPreloadCount(): Int {
        return preloadCount
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setPreloadCount(count: Int) {
        preloadCount = count
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Fires when the bound position is among the last preloadCount + 1 items, e.g. 1 fires at the
     * last two. Loading is never set here; the caller sets it to block repeats.
     */
    fun checkPreload(position: Int) {
        if (enabled && !loading && position >= adapter.itemCount - 1 - preloadCount) {
            listener?.onLoadMore()
        }
    }

}
