package app.net;

/**
 * Names of the advert and card events the wallet records.
 */
public class AnalysisEvent {
    public static final String AD_SHOW = "AdDisplay";
    public static final String AD_CLICK = "AdClick";
    public static final String AD_AUTO_JUMP = "AdAutoJump";
    public static final String AD_COUNTDOWN = "AdCountdown";
    public static final String AD_CLOSE = "AdClose";
    public static final String UNBIND_CARD = "unbindCard";
}
