/*
 * Shows the friends stored in the local database as LiveData and refreshes them from the network.
 * loadFriendList fetches the list through ApiModel, bound to the view model's lifecycle, and
 * inserts the result into the same table that firendList observes. Observers therefore update
 * through the database, not from the response.
 */
package app.net

import androidx.lifecycle.LiveData

import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.shangc.model.ApiModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class FriendListViewModel : BaseViewModel() {

    fun firendList(): LiveData<List<FriendInfo?>?> {
        return DBClient.instance.database().friendInfoDao().getAllLive()
    }

    /** Fetches the friend list and stores it; [firendList] shows it from the database. */
    fun loadFriendList() {
        ApiModel.getFriendList().compose(bindToLifecycle()).subscribe(object : NetObserver<BaseNetBean<List<FriendInfo>>>(loadingDialog) {
            override fun onSuccess(t: BaseNetBean<List<FriendInfo>>) {
                // A null body inserts an empty list.
                DBClient.instance.database().friendInfoDao().insertAll(t.body.orEmpty().toMutableList())
            }
        })
    }
}
