package com.velvilor.wallet.user.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * The user's bound cards, as a home screen shows them.
 */
public class SPQueryHpsCardResp extends SPBaseNetResponse {
}
