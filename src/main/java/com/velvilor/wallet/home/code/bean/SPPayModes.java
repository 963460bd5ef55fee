package com.velvilor.wallet.home.code.bean;

import java.io.Serializable;

/**
 * The mapping code put into a pay code when it pays with the card agreementNo (BALANCE for the
 * balance).
 */
public class SPPayModes implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agreementNo;
    private String mappingCode;

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getMappingCode() {
        return mappingCode;
    }
}
