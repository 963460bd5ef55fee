// Stand-in for the Ehking wallet SDK's result states (com.ehking.sdk.wepay.net.bean.Status).
package com.ehking.sdk.wepay.net.bean;

public enum Status {
    SUCCESS
}
