/*
 * Holds a single shared instance that opens the value-added services web page after the wallet's
 * manual certificate check. evoke validates its arguments, stores the credentials and initializes
 * the shared WalletPay with the activity. It then registers a WalletPay callback and starts the
 * check. When the check reports SUCCESS for MANUAL_CHECK_CER, the callback starts
 * ServicesWebActivity with the stored values. The activity is held weakly, and releaseActivity
 * drops it here and in WalletPay.
 */
package com.welmebex.service.sdk.instance

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ehking.sdk.wepay.interfaces.WalletPay
import com.ehking.sdk.wepay.net.bean.AuthType
import com.ehking.sdk.wepay.net.bean.Status
import com.ehking.sdk.wepay.ui.view.dialog.LoadingDialog
import com.ehking.sdk.wepay.utlis.CallBackInvocationHandler
import com.welmebex.service.sdk.interfaces.ValueAddServiceCallBack
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

class ValueAddedServices {

    companion object {
        /**
         * Renamed on the JVM because the default getter name would clash with the getInstance()
         * function below.
         */
        @get:JvmName("instanceField")
        private var instance: ValueAddedServices? = null
            get() {
                // Creates the object on first access and returns the same one afterwards.
                if (field == null) {
                    synchronized(ValueAddedServices::class.java) {
                        field = ValueAddedServices()
                    }
                }
                return field
            }

        fun getInstance(): ValueAddedServices {
            // The getter above never returns null, so the assertion always holds.
            return instance!!
        }
    }

    var mSource: String? = null
    var merchantId: String? = null
    var walletId: String? = null
    var token: String? = null
    /**
     * Weak so this long-lived object does not keep the activity alive; it stays uninitialized
     * until evoke runs.
     */
    private lateinit var mActivity: WeakReference<Activity>
    var servicePayCallback: ValueAddServiceCallBack? = null
    private var sourceName = ""
    var requestId: String? = null
    var start: Long = 0
    private var mDialog: LoadingDialog? = null
    private var mWalletPay:WalletPay = WalletPay.getInstance()
    private var mCheckPwdAuthType:String = ""

    @JvmOverloads
    fun evoke(
        merchantId: String,
        walletId: String,
        token: String,
        source: String,
        activity: Activity
    ) {
        // Checks run in order and throw before any field is assigned, so a rejected call leaves
        // the previous state intact.
        if (activity.isFinishing) {
            throw ExceptionInInitializerError("activity = null")
        }
        if (TextUtils.isEmpty(token)) {
            throw ExceptionInInitializerError("token = null")
        }
        if (TextUtils.isEmpty(merchantId)) {
            throw ExceptionInInitializerError("merchantId = null")
        }
        if (TextUtils.isEmpty(walletId)) {
            throw ExceptionInInitializerError("walletId = null")
        }
        this.merchantId = merchantId
        this.walletId = walletId
        this.token = token
        this.mSource = source
        this.requestId = requestId
        mActivity = WeakReference(activity)
        mActivity.get()?.let { mWalletPay.init(it) }
        mWalletPay.setWalletPayCallback(object : WalletPay.WalletPayCallback {
            // Uses token, walletId and merchantId captured from this call, but reads mSource from
            // the field, so a later evoke changes the source sent.
            override fun callback(authType: String?, status: String?, message: String?) {
                // Open the service page once manual certificate check succeeded
                if (status.equals(Status.SUCCESS.name) && authType.equals(AuthType.MANUAL_CHECK_CER.name)) {
                    mActivity.get()?.let {
                        it.startActivity(
                            Intent(mActivity.get()!!, ServicesWebActivity::class.java)
                                .putExtra("token", token)
                                .putExtra("walletId", walletId)
                                .putExtra("source", mSource)
                                .putExtra("merchantId", merchantId)
                        )
                    }
                }
            }
        })
        // A callback set before evoke is wrapped in a proxy implementing all of its class's
        // interfaces and routed through CallBackInvocationHandler with the application context.
        if (servicePayCallback!= null) {
            servicePayCallback=Proxy.newProxyInstance(
                WalletPay::class.java.classLoader,
               servicePayCallback?.javaClass?.interfaces,
                CallBackInvocationHandler(mActivity?.get()?.applicationContext, servicePayCallback)) as ValueAddServiceCallBack
        }
        // Starts the check only while the activity is still referenced, passing an empty string as
        // the third argument.
        mActivity.get()?.let { mWalletPay.evoke(merchantId, walletId, "", AuthType.MANUAL_CHECK_CER.name) }
    }

    fun releaseActivity() {
        try {
            // Any exception is swallowed, including the one thrown when evoke never initialized
            // mActivity.
            mActivity.clear()
            WalletPay.getInstance().releaseActivity()
        } catch (e: Exception) {
        }
    }
}
