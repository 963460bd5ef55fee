package com.velvilor.wallet.charge_transfer_withdraw.bean;

import java.io.Serializable;

/**
 * A transfer contact: the payee's real name and login name.
 */
public class SPContactsDetail implements Serializable {
    public String payeeName;
    public String payeeLoginName;
}
