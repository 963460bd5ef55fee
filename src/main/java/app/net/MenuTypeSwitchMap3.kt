/*
 * Builds two lookup tables indexed by MenuType ordinal that map each listed constant to a small
 * positive case number, so a when over the enum can be resolved by array lookup. Both arrays are
 * sized to the full enum, so any constant not listed in a table keeps 0, a value no entry uses.
 */
package app.net

import com.umbrella.im.shangc.bean.MenuType

/**
 * Ordinal lookup tables for [MenuType]: one for the wallet entries, one for the remaining menu entries.
 */
class MenuTypeSwitchMap3 {
    companion object {
        @JvmField
        val walletTypes = IntArray(MenuType.values().size)

        @JvmField
        val menuTypes: IntArray

        init {
            // Example: walletTypes[TYPE_WALLET_SFT.ordinal] reads 3, while TYPE_SET, which is
            // listed only in menuTypes, reads 0 here.
            walletTypes[MenuType.TYPE_WALLET.ordinal] = 1
            walletTypes[MenuType.TYPE_WALLET_NEW.ordinal] = 2
            walletTypes[MenuType.TYPE_WALLET_SFT.ordinal] = 3
            walletTypes[MenuType.TYPE_WALLET_ALIPAY.ordinal] = 4
            // menuTypes is a val with no initializer, so this block must assign it exactly once
            // before any entry is written.
            menuTypes = IntArray(MenuType.values().size)
            menuTypes[MenuType.TYPE_WALLET_APPEAL.ordinal] = 1
            menuTypes[MenuType.TYPE_STORE_PUBLIC_GOODS.ordinal] = 2
            menuTypes[MenuType.TYPE_DOWNLOAD_ADDRESS.ordinal] = 3
            menuTypes[MenuType.TYPE_COLLECT.ordinal] = 4
            menuTypes[MenuType.TYPE_PRIVACY.ordinal] = 5
            menuTypes[MenuType.TYPE_SET.ordinal] = 6
            menuTypes[MenuType.TYPE_DISTUB.ordinal] = 7
            menuTypes[MenuType.TYPE_FEEDBACK.ordinal] = 8
            menuTypes[MenuType.TYPE_SAFE.ordinal] = 9
            menuTypes[MenuType.TYPE_ABOUT.ordinal] = 10
            menuTypes[MenuType.TYPE_HELP.ordinal] = 11
            menuTypes[MenuType.TYPE_CODE.ordinal] = 12
            menuTypes[MenuType.TYPE_REAL_AUTH.ordinal] = 13
            menuTypes[MenuType.TYPE_KFZX.ordinal] = 14
            menuTypes[MenuType.TYPE_LXKF.ordinal] = 15
            menuTypes[MenuType.TYPE_QHZH.ordinal] = 16
            menuTypes[MenuType.TYPE_TCDL.ordinal] = 17
        }
    }
}
