// Stand-in for the WeChat app: it hands a pay result back to the app's WXPayEntryActivity as WeChat would.
package stubs.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatPayReply {

    private static final String WX_PACKAGE = "com.tencent.mm";

    private static final int SDK_VERSION = 638058496;

    /** The intent WeChat sends to {@code <package>.wxapi.WXPayEntryActivity} after a payment ending with errCode. */
    public static Intent intent(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        intent.putExtra("_mmessage_appPackage", WX_PACKAGE);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, SDK_VERSION, WX_PACKAGE));
        return intent;
    }
}
