package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads the number off a bank-card photo (param bankCardImg, base64 JPEG).
 */
public class RecognizeBankCardRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/ocr/recognizeBankCard.htm";
    }
}
