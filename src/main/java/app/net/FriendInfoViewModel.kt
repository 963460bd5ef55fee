/*
 * Fetches one friend's info from the API and publishes its body through friendInfo, showing the
 * loading dialog while the request runs.
 */
package app.net

import androidx.lifecycle.MutableLiveData

import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.shangc.model.ApiModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class FriendInfoViewModel : BaseViewModel() {
    val friendInfo = MutableLiveData<FriendInfo>()
    fun loadFriendInfo(friendId: String) {
        loadingDialog.show()
        ApiModel.getFriendInfo(friendId).compose(bindToLifecycle()).subscribe(object : NetObserver<BaseNetBean<FriendInfo>>(loadingDialog) {
            override fun onSuccess(t: BaseNetBean<FriendInfo>) {
                // The dialog is dismissed before the value is set, so friendInfo observers run
                // with it already closed.
                loadingDialog.dismiss()
                friendInfo.value = t.body
            }
        })
    }
}
