package com.velvilor.wallet.bindcard.business;

import java.io.Serializable;

/**
 * Quota details a browser page may be opened with.
 */
public class SPQuotaIntentParams implements Serializable {
}
