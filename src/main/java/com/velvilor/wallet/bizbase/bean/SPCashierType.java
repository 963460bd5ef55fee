/*
 * Enumerates cashier flow kinds, each constant holding a type string set once by the constructor;
 * getType returns a String obtained from x.l with index 129 and this, not a direct read of mType.
 */
package com.velvilor.wallet.bizbase.bean;

import com.security.inner.jffcjpl.x;

public enum SPCashierType {
    BINDCARD("BINDCARD"), TRANSFER("TRANSFER"), DEPOSIT("DEPOSIT"), WITHDRAW("WITHDRAW"), SETPWD("SETPWD"), CALLAPPPAY("CALLAPPPAY"),

    UPLOADIDCARD("UPLOADIDCARD"), NEWCARDPAY("NEWCARDPAY"), RETRIEVEPASSWORD("RETRIEVEPASSWORD"), NEWDEPOSITPAY("NEWDEPOSITPAY"), NEWTRANSFERPAY("NEWTRANSFERPAY"),

    /**
     * GROUPCERTIFY and RETRIEVEPP store a string that differs from their constant names, unlike
     * the others here, so name() and the stored type string do not match for these two.
     */
    EXTRABINDCARD("EXTRABINDCARD"), ACTIVITYBINDCARD("ACTIVITYBINDCARD"), LOGINOUTBINDCARD("LOGINOUTBINDCARD"), PAYMENTCODE("PAYMENTCODE"), CONVENIENCE("CONVENIENCE"), GROUPCERTIFY("LXGroupCertification"), OLDCALLPAY("OLDCALLPAY"),
    NEWOLDCALLPAY("NEWOLDCALLPAY"), RETRIEVEPP("retrievePP"), AUTOPAY("AUTOPAY"), REDPACKET("REDPACKET"), CONVERSATION_TRANSFER("CONVERSATION_TRANSFER");
    private String mType;

    SPCashierType(String type) {
        mType = type;

    }

    public String getType() {
        return (String) x.l(129, this);
    }
}
