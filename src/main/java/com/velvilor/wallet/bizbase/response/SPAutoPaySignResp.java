package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer of the auto-pay signing; the caller reads resultCode and errorCodeDes.
 */
public class SPAutoPaySignResp extends SPBaseNetResponse {
}
