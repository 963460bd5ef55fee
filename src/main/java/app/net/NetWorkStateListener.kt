/*
 * Receives the new NetWorkType whenever the network state changes.
 */
package app.net

import com.umbrella.im.xxcore.constant.NetWorkType

/**
 * 网络状态接口
 */
interface NetWorkStateListener {

    fun onNetWorkChanged(event: NetWorkType)
}
