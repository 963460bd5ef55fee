/*
 * Sends the global reminder setting to the server and reports the outcome through reminderResult.
 * A success response posts true and an error posts false. The request is bound to the view model
 * lifecycle.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.model.ReminderModel
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.ui.BaseViewModel

class GlobalReminderViewModel : BaseViewModel() {
    val reminderResult = MutableLiveData<Boolean>()
    fun updateGlobalReminder(globalReminder: Int) {
        ReminderModel.updateGlobalReminder(globalReminder).compose(bindToLifecycle()).subscribe(object :
            NetObserver<BaseNetBean<Any>>(loadingDialog) {
            override fun onSuccess(data: BaseNetBean<Any>) {
                reminderResult.setValue(true)
            }

            override fun onError(throwable: Throwable) {
                // The base error handling runs first, and observers then get false.
                super.onError(throwable)
                reminderResult.setValue(false)
            }
        })
    }
}
