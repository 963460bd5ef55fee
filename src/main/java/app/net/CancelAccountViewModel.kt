/*
 * Drives account cancellation in two calls: first it requests a verification code for the cached
 * user's phone, then it submits the code the user entered. Both requests are bound to the view
 * model's lifecycle and handled by NetObserver with the shared loading dialog. A successful
 * cancellation posts true to cancelSuccess for the screen to observe.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.model.AccountModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.ui.BaseViewModel
import com.umbrella.im.xxcore.util.ToastUtils
import com.umbrella.im.xxcore.util.UserCache

class CancelAccountViewModel : BaseViewModel() {
    val cancelSuccess = MutableLiveData<Boolean>()

    // Send verification code
    fun sendVerifyCode() {
        loadingDialog.show()
        val phoneNumber = UserCache.getInstance().getUser().phoneNo
        // Sends type 5 with the mobile number, and a null phone number goes as an empty string.
        val params = mapOf(
            "mobile" to (phoneNumber ?: ""),
            "type" to "5"
        )
        
        // Call network API
        Net.instance().create(UserApi::class.java)
            .getValidateNum(params)
            .compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<Any?>?>(loadingDialog) {
                override fun onSuccess(t: BaseNetBean<Any?>) {
                    loadingDialog.dismiss()
                }
            })
    }

    // Cancel account
    fun cancelAccount(validateNum: String) {
        // If AccountModel returns null, the safe calls skip subscribing and cancelSuccess is never
        // set.
        AccountModel.cancelAccount(context(), validateNum)?.compose(bindToLifecycle())?.subscribe(object : NetObserver<BaseNetBean<Any>>(loadingDialog) {
            override fun onSuccess(t: BaseNetBean<Any>) {
                 ToastUtils.show("注销成功")
                 cancelSuccess.value = true
            }
        })
    }
}
