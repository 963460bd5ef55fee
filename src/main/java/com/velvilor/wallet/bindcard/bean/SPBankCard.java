/*
 * A bound card as parsed from the server, with public fields and no checks.
 */
package com.velvilor.wallet.bindcard.bean;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class SPBankCard implements Serializable {

    public String cardNo;
    public String agreementNo;
}
