/*
 * Searches for users by phone number and posts the result list to searchResults. The loading
 * dialog is shown before the request and dismissed after a successful result is published. Errors
 * get only the base NetObserver handling.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.SearchUserBean
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.ui.BaseViewModel

class SearchUserViewModel : BaseViewModel() {
    val searchResults = MutableLiveData<List<SearchUserBean>>()

    /**
     * 搜索用户
     *
     * @param phoneNo 要搜索的用户手机号
     */
    fun searchUser(phoneNo: String) {
        loadingDialog.show() // 显示加载动画
        // The phone number is sent as the only entry in the request map, under key phoneNo.
        Net.instance().create(FriendApi::class.java).searchUser(mapOf("phoneNo" to phoneNo)).compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<List<SearchUserBean>>>(loadingDialog) {
                override fun onSuccess(data: BaseNetBean<List<SearchUserBean>>) {
                    searchResults.setValue(data.body)
                    loadingDialog.dismiss()
                }
            })
    }
}
