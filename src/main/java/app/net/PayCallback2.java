package app.net;

/**
 * Pay entry side of the real-name check: RealNameChecker answers with the account-info response
 * and its label ("已实名", "未实名", "未设置支付密码", "未知" or "").
 */
public interface PayCallback2 {

    void onRealNameResult(Object response, String label);

    void onRequestStart();

    void onRequestFinish();
}
