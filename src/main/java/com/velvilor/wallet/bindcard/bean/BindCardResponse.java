/*
 * Result of a bind-card run: the server's sign answer plus the bank name, card number, certificate
 * number and password handed to the caller. It is Serializable so it can travel in an Intent
 * extra, which also needs SPBindCardDoSignResp to be Serializable, as it is.
 */
package com.velvilor.wallet.bindcard.bean;

import com.velvilor.wallet.bindcard.respone.SPBindCardDoSignResp;

import java.io.Serializable;

/**
 * What the bind-card flow hands back to its caller under KEY_CALLBACK_DATA.
 */
public class BindCardResponse implements Serializable {
    /**
     * A fixed version id keeps a serialized copy readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private SPBindCardDoSignResp bindCardDoSignResp;
    private String bankName;
    private String bankNum;
    private String cerNo;
    private String pwd;

    public SPBindCardDoSignResp getBindCardDoSignResp() {
        return bindCardDoSignResp;
    }

    public void setBindCardDoSignResp(SPBindCardDoSignResp bindCardDoSignResp) {
        this.bindCardDoSignResp = bindCardDoSignResp;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
