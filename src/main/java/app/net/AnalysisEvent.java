/*
 * Constant names of wallet analytics events: pay-password checks and errors, advert display,
 * click, auto-jump, countdown and close, and card unbinding. Each value is the string recorded as
 * the event.
 */
package app.net;

/**
 * Names of wallet analytics events.
 */
public class AnalysisEvent {
    public static final String CHECK_PWD = "check_pwd";
    public static final String NEW_PWD_VERIFY = "new_pwd_verify";
    public static final String CRYPTO_ERROR = "crypto_error";
    public static final String MODIFY_PWD_ERROR = "modify_pwd_error";
    public static final String PAY_PASSWORD_EVENT = "pay_password";
    public static final String AD_SHOW = "AdDisplay";
    public static final String AD_CLICK = "AdClick";
    public static final String AD_AUTO_JUMP = "AdAutoJump";
    public static final String AD_COUNTDOWN = "AdCountdown";
    public static final String AD_CLOSE = "AdClose";
    public static final String UNBIND_CARD = "unbindCard";
}
