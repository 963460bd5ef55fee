package app.net;

/**
 * The wallet session of the current user.
 */
public interface UserInfo {

    String getLoginName();

    String getMemberId();

    String getOutToken();

    String getThirdToken();

    String getUhid();
}
