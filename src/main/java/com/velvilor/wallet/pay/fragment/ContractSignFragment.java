/*
 * Hosts an H5 contract-signing page in a web view and acts on key/value messages that the page
 * sends through onPair. When the activity is created, the URL comes from the "address" query
 * parameter of the "url" argument, is converted by CryptoUtils, and is loaded only if
 * HybridNavigator allows it. A "get_parms" message stores the page's parameters, and "check_pwd"
 * needs them to open password verification. The verification result comes back in
 * onActivityResult, is kept in resultCode and statusMessage, and is passed to the page's
 * checkPasswordForResult function. A "close_browser" message reports that stored result to the
 * host activity's callback and then finishes the activity.
 */
package com.velvilor.wallet.pay.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.velvilor.wallet.bindcard.bean.CheckPasswordParams;
import com.velvilor.wallet.bizbase.hybrid.BaseHybridFragment;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.home.code.activity.SPVerifyPasswordActivity;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.StringPairListener;
import app.net.SPLog;
import app.net.CryptoUtils;

public class ContractSignFragment extends BaseHybridFragment implements StringPairListener {
    /**
     * Paired with RESULT_CODE_CHECK_PWD; onActivityResult acts only when both codes match.
     */
    private static final int REQUEST_CODE_CHECK_PWD = 518518;
    private static final int RESULT_CODE_CHECK_PWD = 18;
    /**
     * Set only by parseParams from a "get_parms" message and null until then; while null,
     * "check_pwd" shows a toast instead of opening verification.
     */
    private HashMap<String, String> params;
    /**
     * Code returned by the password screen; notifyContractResult treats "SUCCESS" and
     * "CONTRACT_EXIST" as success and any other value, null included, as failure.
     */
    private String resultCode;
    private String statusMessage;


    private void startVerifyPassword() {
        CheckPasswordParams checkPasswordParams = new CheckPasswordParams();
        checkPasswordParams.setBizcode("AUTOPAY");
        Intent intent = new Intent(getHostActivity(), SPVerifyPasswordActivity.class);
        intent.putExtra("bindcardParams", checkPasswordParams);
        if (params != null) {
            if (params.containsKey("agreementNo")) {
                intent.putExtra("agreementNo", params.get("agreementNo"));
            }
            if (params.containsKey("sessionId")) {
                // The page's "sessionId" value is passed on under the extra name "session".
                intent.putExtra("session", params.get("sessionId"));
            }
        }
        startActivityForResult(intent, REQUEST_CODE_CHECK_PWD);
    }

    /**
     * 回调给H5
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void callJsCallback(String method, String code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, this yields
        // javascript:checkPasswordForResult({"code":"SUCCESS","msg":"..."}). JSONObject.put with a
        // null value removes the key instead of writing null.
        String javascript = "javascript:" + method + "(" + jsonObject.toString()
                + ")";
        SPLog.logTagged("COMMON_TAG", javascript);
        // Older versions run javascript: URLs through loadUrl; evaluateJavascript exists from
        // KitKat on, and its returned value is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(javascript);
        } else {
            webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为js返回的结果
                }
            });
        }
    }

    /**
     * 异步返回结果给商户
     */
    private void notifyContractResult() {
        // Nothing is reported when the host has no callback. Each branch also overwrites
        // statusMessage with the text it sends.
        SPHybridActivity hostActivity = (SPHybridActivity) getHostActivity();
        if (hostActivity != null && hostActivity.callback != null) {
            SPLog.logTagged("COMMON_TAG", "回调商户==" + resultCode);
            if ("SUCCESS".equals(resultCode)) {
                statusMessage = "已签约";
                hostActivity.callback.onSuccess(resultCode, "已签约");
            } else if ("CONTRACT_EXIST".equals(resultCode)) {
                statusMessage = "协议已存在";
                hostActivity.callback.onSuccess(resultCode, "协议已存在");
            } else {
                statusMessage = "签约失败";
                hostActivity.callback.onFailure(resultCode, "签约失败");
            }
        }
    }

    //解析H5传入的参数
    private void parseParams(String paramStr) {
        params = new HashMap<>();
        // "a=1&b=2" becomes {a=1, b=2}. Each call replaces the previous map, and a repeated key
        // keeps its last value. A pair without "=" or without a value gets an empty value.
        if (paramStr.contains("&")) {
            String[] paramsArray = paramStr.split("&");
            for (String param : paramsArray) {
                String[] split = param.split("=");
                params.put(split[0], split.length > 1 ? split[1] : "");
            }
        } else {
            String[] split = paramStr.split("=");
            params.put(split[0], split.length > 1 ? split[1] : "");
        }
    }

    private String decodeAddress(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String address = uri.getQueryParameter("address");
            if (!TextUtils.isEmpty(address)) {
                // CryptoUtils.textToBytes converts the parameter, and the bytes become a String in
                // the platform default charset; a missing URL or parameter yields "", which
                // loadUrl then skips.
                byte[] bte = CryptoUtils.textToBytes(address);
                return new String(bte);
            }
        }
        return "";
    }

    private void loadUrlFromArguments() {
        url = decodeAddress((String) arguments.getSerializable("url"));
        loadUrl();
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }
        // The load start time is recorded only when a load is actually attempted.
        loadStartTime = System.currentTimeMillis();
        try {
            // A rejected or malformed URL leaves the web view as it was.
            if (HybridNavigator.isUrlAllowed(url)) {
                webView.loadUrl(url);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPair(String key, String value) {
        // The base class sees every message first; each branch below returns early, so one key
        // triggers one action.
        super.onPair(key, value);
        if ("check_pwd".equals(key)) {
            if (params != null) {
                //调转去校验支付密码
                startVerifyPassword();
            } else {
                Toast.makeText(getHostActivity(), "参数异常", Toast.LENGTH_LONG).show();
            }
            return;
        }

        if ("close_browser".equals(key)) {
            notifyContractResult();
            // The result is reported before finish, while the host activity and its callback are
            // still available.
            this.getHostActivity().finish();
            return;
        }
        if ("auth_login".equals(key)) {
            return;
        }
        if ("get_parms".equals(key)) {
            if (!TextUtils.isEmpty(value)) {
                parseParams(value);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here; loadUrl does nothing if webView is still null at this point.
        loadUrlFromArguments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, is ignored, and the previous resultCode is kept.
        if (resultCode == RESULT_CODE_CHECK_PWD && requestCode == REQUEST_CODE_CHECK_PWD) {
            this.resultCode = data.getStringExtra("code");
            statusMessage = data.getStringExtra("msg");
            callJsCallback("checkPasswordForResult", this.resultCode, statusMessage);
        }
    }

    /**
     * Collapses the result into two texts. Unlike notifyContractResult, this method gives
     * "CONTRACT_EXIST" the same signed text as "SUCCESS".
     */
    public void refreshStatusMessage() {
        if ("CONTRACT_EXIST".equals(resultCode) || "SUCCESS".equals(resultCode)) {
            statusMessage = "已签约";
        } else {
            statusMessage = "签约失败";
        }
    }
}
