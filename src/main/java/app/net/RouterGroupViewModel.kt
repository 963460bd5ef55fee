/*
 * View model that fetches a router group by id through GroupModel. It shows the loading dialog
 * during the request and publishes the response body to the LiveData returned by getRouterGroup.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.RouterGroup
import com.umbrella.im.shangc.model.GroupModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class RouterGroupViewModel : BaseViewModel() {
    private val routerGroupLive = MutableLiveData<RouterGroup>()

    fun getRouterGroup() = routerGroupLive

    fun loadRouterGroup(groupId: String) {
        loadingDialog.show()
        GroupModel.getRouterGroup(groupId)
            .compose(transformer())
            .subscribe(object : NetObserver<BaseNetBean<RouterGroup>>(loadingDialog) {
                override fun onSuccess(s: BaseNetBean<RouterGroup>) {
                    // Errors go through NetObserver.onError, which also dismisses the dialog.
                    loadingDialog.dismiss()
                    getRouterGroup().value = s.body
                }
            })
    }
}
