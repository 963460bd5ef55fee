package app.net

import androidx.lifecycle.MutableLiveData

import com.umbrella.im.db.table.Group
import com.umbrella.im.shangc.model.ApiModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

/**
 * Fetches group details and publishes them through groupLiveData.
 */
class GroupInfoViewModel : BaseViewModel() {

    private val groupLiveData = MutableLiveData<Group>()

    /**
     * Returns the mutable holder itself, so callers can also post values to it.
     */
    fun getGroupLiveData(): MutableLiveData<Group> {
        return groupLiveData
    }

    fun loadGroup(groupId: String) {
        // The loading view is dismissed here only on success.
        loadingDialog.show()
        ApiModel.getGroupInfo(groupId)
                .compose(bindToLifecycle())
                .subscribe(object : NetObserver<BaseNetBean<Group>>(loadingDialog) {
                    override fun onSuccess(result: BaseNetBean<Group>) {
                        loadingDialog.dismiss()
                        groupLiveData.value = result.body
                    }
                })
    }

    /**
     * Sends the cache setting and ignores the response. No loading indicator is shown.
     */
    fun updateGroupCache(groupId: String, cacheState: String, cacheTime: String){
        ApiModel.setGroupCache(groupId, cacheState, cacheTime)
            .compose(bindToLifecycle())
            .subscribe(object : NetObserver<BaseNetBean<Any?>>(loadingDialog) {
                override fun onSuccess(result: BaseNetBean<Any?>) {
                }
            })
    }

}
