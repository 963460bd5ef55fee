/*
 * Fetches the user's bank cards and binds a new card number through FriendApi, and publishes each
 * successful response body to its own LiveData. Both calls show loadingDialog before sending the
 * request and pass it to NetObserver. onSuccess dismisses the dialog before it publishes.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.BankListBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.ui.BaseViewModel

class BankCardViewModel : BaseViewModel() {
    val bankListLiveData = MutableLiveData<BankListBean>()
    val resultLiveData = MutableLiveData<Any>()
    
    fun loadBankList() {
        loadingDialog.show()
        Net.instance().create(FriendApi::class.java).getUserBankCards()
            .compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<BankListBean>>(loadingDialog) {
                override fun onSuccess(r: BaseNetBean<BankListBean>) {
                    loadingDialog.dismiss()
                    // LiveData.setValue throws off the main thread, so onSuccess must be delivered
                    // on the main thread.
                    bankListLiveData.setValue(r.body)
                }
            })
    }
    
    fun addBankCard(bankCard: String) {
        loadingDialog.show()
        // The card number is sent in a one-entry map under the key bankCardNumber.
        Net.instance().create(FriendApi::class.java).bindBankCard(mapOf("bankCardNumber" to bankCard))
            .compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<Any>>(loadingDialog) {
                override fun onSuccess(r: BaseNetBean<Any>) {
                    loadingDialog.dismiss()
                    resultLiveData.setValue(r.body)
                }
            })
    }
}
