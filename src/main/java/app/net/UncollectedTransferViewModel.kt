/*
 * Loads the transfers not yet collected for a target and user through PayModel, and publishes the
 * response body to the transfers LiveData.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.UnCollectedTransferBean
import com.umbrella.im.shangc.model.PayModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class UncollectedTransferViewModel : BaseViewModel() {
    val transfers = MutableLiveData<List<UnCollectedTransferBean>>()

    fun loadUncollectedTransfers(targetId: String, userId: String) {
        PayModel.queryUnCollectedTransfers(targetId, userId)
            .compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<List<UnCollectedTransferBean>>>(loadingDialog) {
                override fun onSuccess(t: BaseNetBean<List<UnCollectedTransferBean>>) {
                    // The request is bound to the lifecycle, and each success replaces the whole
                    // list with t.body, which may be null.
                    transfers.value = t.body
                }
            })
    }
}
