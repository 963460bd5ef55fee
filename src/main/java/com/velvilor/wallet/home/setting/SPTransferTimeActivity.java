/*
 * Lets the user choose when transfers are carried out: immediately, after two hours or after 24
 * hours. On creation it asks the server for the current setting, and each row tap sends the chosen
 * type to the server. Both a query result and an accepted change go through
 * updateTransferTimeView, which saves the type in KeyValueStore under "TRANSFER_TIME" and shows
 * the tick of the matching row while hiding the other two. Network callbacks reach the instance
 * through the static dispatch methods, which forward to the private handlers.
 */
package com.velvilor.wallet.home.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPQueryTransferTime;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPSetTransferTimeRespone;
import com.velvilor.wallet.framework.widget.SPImageView;
import com.velvilor.wallet.framework.widget.SPRelativeLayout;

import app.net.NetError;
import app.net.QueryTransferTimeRequest;
import app.net.SetTransferTimeRequest;

public class SPTransferTimeActivity extends BaseUiActivity implements View.OnClickListener {
    private SPImageView realTimeChecked;

    private SPImageView twoHoursChecked;

    private SPImageView twentyFourHoursChecked;

    private SPRelativeLayout realTimeLayout;

    private SPRelativeLayout twoHoursLayout;

    private SPRelativeLayout twentyFourHoursLayout;

    /**
     * These three strings are both the values sent as "delayTransferType" and the values compared
     * against the server's reply. A reply matching none of them leaves the ticks unchanged.
     */
    private static final String REAL_TIME = "REAL_TIME";

    private static final String DELAY_2_HOURS = "DELAY_2_HOURS";

    private static final String DELAY_24_HOURS = "DELAY_24_HOURS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_transfer_time);
        setTitleText(getString(R.string.set_transfer_time));
        realTimeChecked = findViewById(R.id.wifipay_real_time_checked);
        twoHoursChecked = findViewById(R.id.wifipay_2hours_checked);
        twentyFourHoursChecked = findViewById(R.id.wifipay_24hours_checked);
        realTimeLayout = findViewById(R.id.wifipay_real_time);
        twoHoursLayout = findViewById(R.id.wifipay_2_hours);
        twentyFourHoursLayout = findViewById(R.id.wifipay_24_hours);

        realTimeLayout.setOnClickListener(this);
        twoHoursLayout.setOnClickListener(this);
        twentyFourHoursLayout.setOnClickListener(this);

        // Until this query returns, the ticks show whatever the layout defines.
        queryTransferTime();
    }

    private void queryTransferTime() {
        // This callback overrides only onSuccess, so the ticks change only when the query
        // succeeds.
        new QueryTransferTimeRequest().buildNetCall().execute(
                new NetCallback<SPQueryTransferTime>() {
                    @Override
                    public void onSuccess(
                            @NonNull SPQueryTransferTime response, Object exrtaData) {
                        dispatchQueryTimeResult(SPTransferTimeActivity.this, response);
                    }
                });
    }

    private void handleQueryTimeResponse(SPQueryTransferTime spQueryTransferTime) {
        if (spQueryTransferTime == null) {
            return;
        }
        String delayTransferType = spQueryTransferTime.getDelayTransferType();
        // A null or empty type is ignored, so the stored value and the ticks keep their previous
        // state.
        if (!TextUtils.isEmpty(delayTransferType)) {
            updateTransferTimeView(delayTransferType);
        }
    }

    private void setTransferTime(String DELAY_TYPE) {
        SetTransferTimeRequest netRequest = new SetTransferTimeRequest();
        // The view is not changed before the reply. The tick moves only once the server accepts
        // the new type.
        netRequest.addParam("delayTransferType", DELAY_TYPE);
        netRequest.buildNetCall().execute(
                new NetCallback<SPSetTransferTimeRespone>() {
                    @Override
                    public void onSuccess(
                            @NonNull SPSetTransferTimeRespone response, Object exrtaData) {
                        dispatchSetTimeResult(
                                SPTransferTimeActivity.this, response, DELAY_TYPE);
                    }

                    @Override
                    public boolean onFail(@NonNull NetError error, Object exrtaData) {
                        // Failure goes through the same dispatch with the NetError as the
                        // response. handleSetTimeResponse then sees that it is not a success
                        // response and leaves the view as it is.
                        dispatchSetTimeResult(SPTransferTimeActivity.this, error, DELAY_TYPE);
                        return false;
                    }
                });
    }

    private void handleSetTimeResponse(Object response, String DELAY_TYPE) {
        if (response == null) {
            return;
        }
        // Only a success response moves the tick. A NetError passed from the failure path falls
        // through here.
        if (response instanceof SPSetTransferTimeRespone) {
            updateTransferTimeView(DELAY_TYPE);
        }
    }

    private void updateTransferTimeView(String DELAY_TYPE) {
        // The type is stored before it is matched, so an unrecognised value is still saved even
        // though no tick changes.
        KeyValueStore.getStore().put("TRANSFER_TIME", DELAY_TYPE);
        // Each branch shows one tick and hides the other two, so after any recognised type exactly
        // one row is ticked.
        if (REAL_TIME.equals(DELAY_TYPE)) {
            realTimeChecked.setVisibility(View.VISIBLE);
            twoHoursChecked.setVisibility(View.GONE);
            twentyFourHoursChecked.setVisibility(View.GONE);
        } else if (DELAY_2_HOURS.equals(DELAY_TYPE)) {
            twoHoursChecked.setVisibility(View.VISIBLE);
            realTimeChecked.setVisibility(View.GONE);
            twentyFourHoursChecked.setVisibility(View.GONE);
        } else if (DELAY_24_HOURS.equals(DELAY_TYPE)) {
            twentyFourHoursChecked.setVisibility(View.VISIBLE);
            realTimeChecked.setVisibility(View.GONE);
            twoHoursChecked.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap sends a request at once, even for the row already ticked. The row is ticked
        // only after the server replies.
        if (v.getId() == R.id.wifipay_real_time) {//实时转账
            setTransferTime(REAL_TIME);
        } else if (v.getId() == R.id.wifipay_2_hours) {//延迟两小时转账
            setTransferTime(DELAY_2_HOURS);
        }
        if (v.getId() == R.id.wifipay_24_hours) {//延迟24小时转账
            setTransferTime(DELAY_24_HOURS);
        }
    }

    /**
     * Forwards to the private handler so anonymous callbacks can reach it through the activity
     * instance.
     */
    public static void dispatchQueryTimeResult(
            SPTransferTimeActivity activity, SPQueryTransferTime response) {
        activity.handleQueryTimeResponse(response);
    }

    public static void dispatchSetTimeResult(
            SPTransferTimeActivity activity, Object response, String DELAY_TYPE) {
        activity.handleSetTimeResponse(response, DELAY_TYPE);
    }
}
