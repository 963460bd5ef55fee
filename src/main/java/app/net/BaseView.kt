package app.net

/**
 * A screen that shows a loading state.
 */
interface BaseView {
    fun hideLoading()
}
