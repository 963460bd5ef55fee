/*
 * Sends friend-privacy setting changes through FriendSettingApiModel and reports each outcome as
 * true or false on resultLiveData. Both requests share that one LiveData, so an observer cannot
 * tell which call produced a value. Subscriptions are added to the ViewModel's composite
 * disposable.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.model.FriendSettingApiModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.ViewModel

class FriendSettingViewModel() : ViewModel() {
    /**
     * Setting value directly requires the callbacks to run on the main thread, as LiveData
     * setValue demands.
     */
    val resultLiveData = MutableLiveData<Boolean>()
    fun setSearchDisplay(searchDisplay: Int) {
        FriendSettingApiModel.setSearchDisplay(searchDisplay)
            .compose(transformer())
            .netSubscribe(object : NetObserver<BaseNetBean<Any>>(compositeDisposable()) {
                override fun onSuccess(t: BaseNetBean<Any>) {
                    resultLiveData.value = true
                }

                override fun onError(e: Throwable) {
                    // The base NetObserver error handling runs first; only after it does the
                    // observer see false.
                    super.onError(e)
                    resultLiveData.value = false
                }

            })
    }

    /**
     * Follows the same flow as setSearchDisplay and writes to the same resultLiveData.
     */
    fun setNeedAuth(needAuth: Int) {
        FriendSettingApiModel.setNeedAuth(needAuth)
            .compose(transformer())
            .netSubscribe(object : NetObserver<BaseNetBean<Any>>(compositeDisposable()) {
                override fun onSuccess(t: BaseNetBean<Any>) {
                    resultLiveData.value = true
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    resultLiveData.value = false
                }
            })
    }
}
