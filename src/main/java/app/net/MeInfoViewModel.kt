/*
 * Requests a MeInfoCount from MeInfoApi through the shared Net instance and publishes the response
 * body to observers of meInfo.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.MeInfoCount
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.ui.BaseViewModel

class MeInfoViewModel : BaseViewModel() {
    val meInfo = MutableLiveData<MeInfoCount>()

    fun loadMeInfo() {
        Net.instance().create(MeInfoApi::class.java).getMeInfoCount()
                .compose(bindToLifecycle())
                .subscribe(object : NetObserver<BaseNetBean<MeInfoCount>>(loadingDialog) {
                    override fun onSuccess(t: BaseNetBean<MeInfoCount>) {
                        // Assigning value is LiveData's setValue, which must run on the main
                        // thread.
                        meInfo.value = t.body
                    }
                })
    }
}
