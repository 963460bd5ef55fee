package app.net

import androidx.lifecycle.LiveData

import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.FriendInfo
import com.umbrella.im.xxcore.ui.BaseViewModel

class FriendListViewModel : BaseViewModel() {

    fun firendList(): LiveData<List<FriendInfo?>?> {
        // Nothing is cached here: each call asks the DAO again.
        return DBClient.instance.database().friendInfoDao().getAllLive()
    }
}
