/*
 * Defines string keys for user settings such as level, card binding and limits, help center and
 * online contact. getInstance and getString both pass their work to x.l and cast what comes back.
 */
package app.net;

import org.json.JSONObject;

public final class UserConfig {

    public static final String USER_LEVEL = "UserLevel";
    public static final String BIND_CARD = "BindCard";
    public static final String BANK_CARD_LIMIT = "BankCardLimit";
    public static final String BIND_CARD_QUESTION = "BindCardQuestion";
    public static final String HELP_CENTER = "HelpCenter";
    public static final String ONLINE_CONTACT = "OnlineContact";

    private static UserConfig instance;
    private JSONObject json;
    
    private UserConfig(){
    }
    
    public static UserConfig getInstance(){
        // With the constructor private, outside code gets an instance only through this call,
        // whose result is cast to UserConfig.
        return (UserConfig) com.security.inner.jffcjpl.x.l(626);
    }
    
    public String getString(String key){
        return (String) com.security.inner.jffcjpl.x.l(627, this, key);
    }
}
