/*
 * Copies four string extras from the launch Intent into public properties, then joins them into
 * the services_account text. A missing extra leaves its property null, and the Kotlin template
 * prints it as the word null.
 */
package com.welmebex.service.sdk.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ehking.sdk.R

/**
 * 增值服务页：钱包证书校验通过后由 ValueAddedServices 打开，带 token、walletId、source、merchantId
 */
class ServicesWebActivity : Activity() {

    var token: String? = null
    var walletId: String? = null
    var source: String? = null
    var merchantId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services_web)
        intent?.run {
            token = getStringExtra("token")
            walletId = getStringExtra("walletId")
            source = getStringExtra("source")
            merchantId = getStringExtra("merchantId")
        }
        // Runs after the extras are read. The ?. call skips the text when the layout has no view
        // with this id.
        findViewById<TextView>(R.id.services_account)?.text = "商户 $merchantId · 钱包 $walletId · 来源 $source"
    }
}
