/*
 * Loads one order's details by order number and publishes the response body through orderDetail.
 * The loading dialog is shown before the request and dismissed on both success and error. An error
 * leaves orderDetail unchanged.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import com.umbrella.im.shangc.bean.OrderDetail
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.ui.BaseViewModel

class OrderDetailViewModel : BaseViewModel() {
    val orderDetail = MutableLiveData<OrderDetail?>()

    /**
     * 加载订单详情数据
     *
     * @param orderNo 订单编号
     */
    fun loadOrderDetail(orderNo: String) {
        loadingDialog.show()
        // The request body is a single-entry map under key orderNo, and the call is bound to the
        // view model lifecycle.
        Net.instance().create(MeInfoApi::class.java).getOrderDetail(mapOf("orderNo" to orderNo)).compose(bindToLifecycle()).subscribe(object :
            NetObserver<BaseNetBean<OrderDetail>>(loadingDialog) {
            override fun onSuccess(data: BaseNetBean<OrderDetail>) {
                loadingDialog.dismiss()
                orderDetail.setValue(data.body)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                loadingDialog.dismiss()
            }
        })
    }
}
