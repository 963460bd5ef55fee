package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Binds the card with the SMS code sent at pre-sign (params requestNo, validCode, needSetPayPwd).
 */
public class BindCardSignRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/bindCardSign.htm";
    }
}
