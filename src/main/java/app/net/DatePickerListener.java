/*
 * Callback that receives the SPLoopView whose scroll result is being reported.
 */
package app.net;

import com.velvilor.wallet.framework.widget.datepicker.SPLoopView;

public interface DatePickerListener {

    /**
     * 监听滚动的结果
     *
     * @param spLoopView
     */
    void onLoopViewChanged(SPLoopView spLoopView);
}
