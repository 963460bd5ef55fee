package app.net;

/**
 * Names of wallet analytics events.
 */
public class AnalysisEvent {
    public static final String CHECK_PWD = "check_pwd";
    public static final String NEW_PWD_VERIFY = "new_pwd_verify";
}
