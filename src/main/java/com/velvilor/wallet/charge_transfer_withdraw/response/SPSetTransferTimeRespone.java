package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer to setting the transfer arrival time.
 */
public class SPSetTransferTimeRespone extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
}
