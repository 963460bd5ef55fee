/*
 * Receives the WeChat payment result sent to this activity, shows a toast for success, failure or
 * cancel, then closes. onCreate creates the SDK API object and passes the launch intent to
 * handleIntent, which calls back onReq or onResp on this activity as the handler. onNewIntent
 * repeats this for an intent that arrives while the activity already exists, so it relies on wxApi
 * having been set in onCreate.
 */
package com.dratania.yougou.im.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dratania.yougou.im.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umbrella.im.xxcore.util.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent means later getIntent calls see it rather than the launch intent.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
	

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		
		// Only pay responses are handled; any other response type leaves the activity open.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
			case 0://支付成功
				ToastUtil.show(this, "支付成功！");
				finish();
				break;
			case -1://支付错误
				ToastUtil.show(this, "支付失败！");
				finish();
				break;
			case -2://用户取消
				ToastUtil.show(this, "支付取消！");
				finish();
				break;

			// An error code other than 0, -1 or -2 shows no toast and skips finish, so the
			// pay_result layout stays on screen.
			default:
				break;
			}
        }
	}
}
