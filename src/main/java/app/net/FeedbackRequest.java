package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Sends the user's feedback text and contact phone.
 */
public class FeedbackRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/user/feedback.htm";
    }
}
