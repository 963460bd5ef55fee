/*
 * Checks that a captured face photo's path is a regular file and reports the outcome through
 * LiveData. bindFace stores the path under bound_face in the attestation preferences and posts a
 * success tip that ends the page. verifyFace posts the file's URI for the caller. A path that is
 * not a regular file posts a tip asking for a new capture, and that tip does not end the page.
 */
package com.evvemex

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * 实人认证：绑定时记下采集到的人脸照片，校验时把照片地址交回调用方。
 * tipResult 的 first 表示点“确定”后是否结束页面，second 是提示文字。
 */
class AttestationViewModel(application: Application) : AndroidViewModel(application) {

    private val tip = MutableLiveData<Pair<Boolean, String?>?>()
    private val url = MutableLiveData<String>()

    fun tipResult(): LiveData<Pair<Boolean, String?>?> = tip

    fun imageUrl(): LiveData<String> = url

    fun bindFace(path: String) {
        if (!File(path).isFile) {
            tip.value = Pair(false, "人脸照片读取失败，请重新采集")
            return
        }
        getApplication<Application>().getSharedPreferences(PREFS, 0).edit().putString(KEY_FACE, path).apply()
        tip.value = Pair(true, "实人认证成功")
    }

    fun verifyFace(path: String) {
        if (!File(path).isFile) {
            tip.value = Pair(false, "人脸照片读取失败，请重新采集")
            return
        }
        url.value = Uri.fromFile(File(path)).toString()
    }

    companion object {
        const val PREFS = "attestation"
        const val KEY_FACE = "bound_face"
    }
}
