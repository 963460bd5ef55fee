package com.umbrella.im.shangc.set

/**
 * The rows of the account and security screen.
 */
enum class InfoType {
    PHONE,
    LOGIN_PASSWORD,
    PAY_PASSWORD,
    REAL_NAME,
    WECHAT,
    CANCEL_ACCOUNT
}
