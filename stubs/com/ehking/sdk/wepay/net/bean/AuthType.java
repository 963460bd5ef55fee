// Stand-in for the Ehking wallet SDK's check types (com.ehking.sdk.wepay.net.bean.AuthType).
package com.ehking.sdk.wepay.net.bean;

public enum AuthType {
    MANUAL_CHECK_CER
}
