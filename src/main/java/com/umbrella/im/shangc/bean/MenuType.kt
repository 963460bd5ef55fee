/*
 * Names the entries a "me" menu can hold. Declaration order fixes each ordinal, from TYPE_WALLET
 * at 0 to TYPE_TCDL at 20.
 */
package com.umbrella.im.shangc.bean

/**
 * The entries of the "me" menu.
 */
enum class MenuType {
    TYPE_WALLET,
    TYPE_WALLET_NEW,
    TYPE_WALLET_SFT,
    TYPE_WALLET_ALIPAY,
    TYPE_WALLET_APPEAL,
    TYPE_STORE_PUBLIC_GOODS,
    TYPE_DOWNLOAD_ADDRESS,
    TYPE_COLLECT,
    TYPE_PRIVACY,
    TYPE_SET,
    TYPE_DISTUB,
    TYPE_FEEDBACK,
    TYPE_SAFE,
    TYPE_ABOUT,
    TYPE_HELP,
    TYPE_CODE,
    TYPE_REAL_AUTH,
    TYPE_KFZX,
    TYPE_LXKF,
    TYPE_QHZH,
    TYPE_TCDL
}
