package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Wallet home configuration: its version v and globalMaintain ("1" while the wallet is under
 * maintenance).
 */
public class SPHomeConfigResp extends SPBaseNetResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String v;
        public String globalMaintain;
        /**
         * Text of the password-free switch on the cashier.
         */
        public String withoutPwdBtn;
        /**
         * "1" when the password-free signing is offered on the secret-free page.
         */
        public String withoutPayPwdSignSwitch;
        /**
         * "1" when the signing protocol starts ticked.
         */
        public String signProtocolCheck;
    }
}
