/*
 * Groups constants for reporting SDK pay results: integer statuses, message strings and four-digit
 * code strings. RealNameChecker uses STATUS_MINUS_2, MESSAGE_3 and CODE_0002 when a frozen-account
 * dialog is confirmed. The nested classes hold only compile-time constants, so they are read
 * without any instance.
 */
package com.velvilor.wallet.pay.business;

import java.io.Serializable;

public class SPWalletSDKPayResult implements Serializable {

    /**
     * Fixed so serialized instances stay compatible; the class itself has no instance fields.
     */
    private static final long serialVersionUID = 4475922977821597789L;

    /**
     * Four integer statuses, 0 and three negative values, passed to PayResultHelper.notifyResult
     * as the status argument.
     */
    public class ResultStatus {
        public static final int STATUS_0 = 0;
        public static final int STATUS_MINUS_1 = -1;
        public static final int STATUS_MINUS_2 = -2;
        public static final int STATUS_MINUS_3 = -3;
    }

    /**
     * Message strings that accompany a status when a result is reported.
     */
    public class ResultMessage {
        public static final String MESSAGE_1 = "商户支付成功";
        public static final String MESSAGE_2 = "支付中";
        public static final String MESSAGE_3 = "支付失败";
        public static final String MESSAGE_4 = "用户取消";
    }

    /**
     * Each value is the zero-padded digits of its name, e.g. CODE_0002 is "0002", so comparisons
     * must use strings, not numbers. The block lists 0026–0040 before 0001–0025.
     */
    public class ResultCode {
        public static final String CODE_0026 = "0026";
        public static final String CODE_0027 = "0027";
        public static final String CODE_0028 = "0028";
        public static final String CODE_0029 = "0029";
        public static final String CODE_0030 = "0030";
        public static final String CODE_0031 = "0031";
        public static final String CODE_0032 = "0032";
        public static final String CODE_0033 = "0033";
        public static final String CODE_0034 = "0034";
        public static final String CODE_0035 = "0035";
        public static final String CODE_0036 = "0036";
        public static final String CODE_0037 = "0037";
        public static final String CODE_0038 = "0038";
        public static final String CODE_0039 = "0039";
        public static final String CODE_0040 = "0040";
        public static final String CODE_0001 = "0001";
        public static final String CODE_0002 = "0002";
        public static final String CODE_0003 = "0003";
        public static final String CODE_0004 = "0004";
        public static final String CODE_0005 = "0005";
        public static final String CODE_0006 = "0006";
        public static final String CODE_0007 = "0007";
        public static final String CODE_0008 = "0008";
        public static final String CODE_0009 = "0009";
        public static final String CODE_0010 = "0010";
        public static final String CODE_0011 = "0011";
        public static final String CODE_0012 = "0012";
        public static final String CODE_0013 = "0013";
        public static final String CODE_0014 = "0014";
        public static final String CODE_0015 = "0015";
        public static final String CODE_0016 = "0016";
        public static final String CODE_0017 = "0017";
        public static final String CODE_0018 = "0018";
        public static final String CODE_0019 = "0019";
        public static final String CODE_0020 = "0020";
        public static final String CODE_0021 = "0021";
        public static final String CODE_0022 = "0022";
        public static final String CODE_0023 = "0023";
        public static final String CODE_0024 = "0024";
        public static final String CODE_0025 = "0025";
    }
}
