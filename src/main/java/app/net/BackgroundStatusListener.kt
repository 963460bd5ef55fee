/*
 * Receives the new BackgroundStatus whenever the background or active state changes.
 */
package app.net

import com.umbrella.im.xxcore.constant.BackgroundStatus

/**
 * 后台/活跃状态变化监听
 */
interface BackgroundStatusListener {
	fun onBackgroundStatusChanged(state: BackgroundStatus)
}
