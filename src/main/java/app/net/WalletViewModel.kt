/*
 * Loads the wallet list from AppModel, shows the loading dialog before the request, dismisses it
 * on success and then publishes the list through LiveData.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.WalletBean
import com.umbrella.im.shangc.model.AppModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class WalletViewModel : BaseViewModel() {
    val wallets = MutableLiveData<List<WalletBean>>()

    fun loadWallets() {
        loadingDialog.show()
        AppModel.instance.getWallets().compose(bindToLifecycle()).subscribe(object : NetObserver<BaseNetBean<List<WalletBean>>>(loadingDialog) {
            override fun onSuccess(t: BaseNetBean<List<WalletBean>>) {
                // Dismissal happens here only on success; the dialog is also handed to
                // NetObserver.
                loadingDialog.dismiss()
                wallets.value = t.body
            }
        })
    }
}
