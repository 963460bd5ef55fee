/*
 * Loads group data from the network for a screen and hands the results out through LiveData.
 * loadGroup shows the loading dialog, fetches the group and publishes its body to groupLiveData.
 * loadMembers fetches the members, writes them to the local database and only then posts the group
 * id to membersStored, so observers reacting to it can read the stored members. Each request is
 * tied to the view model's lifecycle through bindToLifecycle and reports through a NetObserver
 * sharing the loadingDialog.
 */
package app.net

import androidx.lifecycle.MutableLiveData

import com.umbrella.im.db.DBClient
import com.umbrella.im.db.table.Group
import com.umbrella.im.db.table.GroupMember
import com.umbrella.im.shangc.model.ApiModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class GroupInfoViewModel : BaseViewModel() {

    private val groupLiveData = MutableLiveData<Group>()

    /** The id of the group whose members were just stored in the database. */
    val membersStored = MutableLiveData<String>()

    fun getGroupLiveData(): MutableLiveData<Group> {
        return groupLiveData
    }

    fun loadGroup(groupId: String) {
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

    /** Fetches the group's members and stores them, then tells [membersStored]. */
    fun loadMembers(groupId: String) {
        ApiModel.getGroupMembers(groupId)
                .compose(bindToLifecycle())
                .subscribe(object : NetObserver<BaseNetBean<List<GroupMember?>?>>(loadingDialog) {
                    override fun onSuccess(result: BaseNetBean<List<GroupMember?>?>) {
                        // A null body or null entries are dropped, so a missing member list
                        // inserts nothing but still signals membersStored.
                        DBClient.instance.database().groupMemberDao().insertMemberList(result.body.orEmpty().filterNotNull())
                        membersStored.value = groupId
                    }
                })
    }

    /**
     * Sends the cache state and time for the group; success does nothing here, so callers get no
     * result back.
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
