/*
 * Requests a payment verification code for a phone number, sending the cached user's nickname with
 * it, and sets sentResult to true on success.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.model.PayModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel
import com.umbrella.im.xxcore.util.UserCache

class PhoneVerifyViewModel : BaseViewModel() {
    val sentResult = MutableLiveData<Boolean>()

    fun sendVerificationCode(phone: String) {
        loadingDialog.show()
        // The user is read from UserCache at call time, so a user must already be cached.
        PayModel.getPayVerificationCode(phone, UserCache.getInstance().getUser().nickName).compose(bindToLifecycle()).subscribe(object :
            NetObserver<BaseNetBean<Any>>(loadingDialog) {
            // Only success is overridden, so a failed request never updates sentResult.
            override fun onSuccess(data: BaseNetBean<Any>) {
                loadingDialog.dismiss()
                sentResult.setValue(true)
            }
        })
    }
}
