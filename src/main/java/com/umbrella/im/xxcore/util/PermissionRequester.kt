/*
 * Asks for runtime permissions in two steps. Request checks which are still missing and either
 * answers at once with all of them granted or sends only the missing ones to the system. The
 * activity must forward its permission result here, where it is split into granted and denied for
 * the callback.
 */
package com.umbrella.im.xxcore.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限申请：已有的权限直接算作已授予，其余向系统申请，结果按请求码交给 Callback
 */
class PermissionRequester(private val activity: Activity, private val requestCode: Int) {

    private var permissions: Array<String> = arrayOf()
    private var callback: Callback? = null

    fun permissions(permissions: Array<String>): PermissionRequester {
        this.permissions = permissions
        return this
    }

    fun callback(callback: Callback): PermissionRequester {
        this.callback = callback
        return this
    }

    fun request() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback?.onResult(permissions, arrayOf(), requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        // A missing grant result counts as denied, as does any requested permission that is absent
        // from the system's answer and still not held.
        val denied = permissions.filterIndexed { i, _ ->
            i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED
        } + this.permissions.filter {
            it !in permissions && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // Granted includes permissions held before the request, since it is every requested one
        // not denied.
        val granted = this.permissions.filter { it !in denied }
        callback?.onResult(granted.toTypedArray(), denied.toTypedArray(), requestCode)
    }

    interface Callback {
        fun onResult(granted: Array<String>?, denied: Array<String>?, requestCode: Int)
    }
}
