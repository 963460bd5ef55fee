package com.velvilor.wallet.ksface.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Reply to a liveness submission.
 */
public class SPFaceLiveResponse extends SPBaseNetResponse {
}
