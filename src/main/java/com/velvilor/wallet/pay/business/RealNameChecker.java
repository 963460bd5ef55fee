/*
 * Asks the server for account info and reports the outcome to a PayCallback2. A frozen account,
 * checked only when payment tools are requested, gets a dialog instead. Otherwise the response is
 * classified into a label string from its certNo and isSetDigitPwd fields. Progress is shown on
 * start and dismissed on finish around the request.
 */
package com.velvilor.wallet.pay.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import app.net.UserInfoStore;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import app.net.CztInfoRequest;
import app.net.NetError;
import app.net.PayCallback2;
import app.net.PayConstants;
import app.net.PayResultHelper;
import app.net.SPLog;

public class RealNameChecker {
    /**
     * With needPayTool, merchantNo and bizCode are sent along with isNeedPaymentTool "Y"; without
     * it only isNeedPaymentTool "N" is sent.
     */
    public static void checkRealName(final BaseUiActivity activity, final PayCallback2 callback,
                              boolean needPayTool, String bizCode, String merchantNo) {
        NetRequest request = new CztInfoRequest();
        if (needPayTool) {
            request.addParam("merchantNo", merchantNo);
            request.addParam("isNeedPaymentTool", "Y");
            request.addParam("bizCode", bizCode);
        } else {
            request.addParam("isNeedPaymentTool", "N");
        }
        request.buildNetCall().execute(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onFinish(Object rspTag) {
                super.onFinish(rspTag);
                activity.dismissProgress();
            }

            @Override
            public void onStart(Object rspTag) {
                super.onStart(rspTag);
                activity.showProgress();
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object rspTag) {
                // The callback is never invoked on this branch. The dialog replaces each '|' in
                // resultMessage with a full-width comma. Its neutral button closes the activity
                // and opens the ADD_CARD_TYPE page. Its confirm button reports STATUS_MINUS_2 and
                // MESSAGE_3 with callback_number CODE_0002.
                if (needPayTool && response.resultObject != null && response.resultObject.isFreeze) {
                    activity.showAlertDialog(null, response.resultMessage.replace("|", "，"), activity.getString(R.string.wifipay_to_solve),
                            new MessageDialog.OnNeutralListener() {
                                @Override
                                public void onNeutral() {
                                    activity.finish();
                                    HybridNavigator.openUrl(activity, PayConstants.ADD_CARD_TYPE);
                                }
                            }, activity.getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("callback_number", SPWalletSDKPayResult.ResultCode.CODE_0002);
                                    PayResultHelper.notifyResult(activity, SPWalletSDKPayResult.ResultStatus.STATUS_MINUS_2, SPWalletSDKPayResult.ResultMessage.MESSAGE_3, params);
                                }
                            }, false);

                } else {
                    String cert = "";
                    // A missing resultObject, or a missing paymentTool when one was requested,
                    // yields an empty label and skips caching certNo.
                    if (response.resultObject == null || (needPayTool && response.resultObject.paymentTool == null)) {
                        callback.onRealNameResult(response, "");
                        return;
                    }
                    SPLog.logErrorTagged("PAY_COMMON_TAG", "resultCode==" + SPResponseCode.SUCCESS.getCode());
                    // Empty certNo gives the first label. Otherwise certNo is cached in
                    // UserInfoStore under "certNo" and isSetDigitPwd decides the label: "Y" and
                    // any value other than "N" (including empty) give the same label, while "N"
                    // gives the password-not-set label.
                    if (TextUtils.isEmpty(response.resultObject.certNo)) {
                        SPLog.logErrorTagged("PAY_COMMON_TAG", "未实名");
                        cert = "未实名";

                    } else if (!TextUtils.isEmpty(response.resultObject.certNo)) {
                        SPLog.logErrorTagged("PAY_COMMON_TAG", "已实名");
                        UserInfoStore.getInstance().put("certNo", response.resultObject.certNo);
                        if (!TextUtils.isEmpty(response.resultObject.isSetDigitPwd) && TextUtils.equals("Y", response.resultObject.isSetDigitPwd)) {
                            SPLog.logErrorTagged("PAY_COMMON_TAG", "已实名 已设置支付密码");
                            cert = "已实名";

                        } else if (!TextUtils.isEmpty(response.resultObject.isSetDigitPwd) && TextUtils.equals("N", response.resultObject.isSetDigitPwd)) {
                            SPLog.logErrorTagged("PAY_COMMON_TAG", "已实名 未设置支付密码");
                            cert = "未设置支付密码";

                        } else {
                            SPLog.logErrorTagged("PAY_COMMON_TAG", "服务端密码相关字段返回异常");
                            cert = "已实名";

                        }
                    }
                    callback.onRealNameResult(response, cert);
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object rspTag) {
                SPLog.logErrorTagged("PAY_COMMON_TAG", "queryHomeCztInfo resultCode==" + SPResponseCode.SUCCESS.getCode());
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    if ("100".equals(error.getCode())) {
                        callback.onRealNameResult(null, "未知");
                    }
                    return false;
                } else {
                    callback.onRealNameResult(null, "未知");
                }
                return true;
            }
        });
    }
}
