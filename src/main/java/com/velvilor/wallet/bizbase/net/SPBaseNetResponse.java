package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.SPINetResponse;

import java.io.Serializable;

/**
 * The envelope every wallet server reply has: resultCode ("0" is success), resultMessage and,
 * for some errors, errorCodeDes. Replies with data add their own resultObject.
 */
public class SPBaseNetResponse implements SPINetResponse, Serializable {

    public String resultCode;
    public String resultMessage;
    public String errorCodeDes;

    public boolean isSuccessful() {
        return "0".equals(resultCode);
    }
}
