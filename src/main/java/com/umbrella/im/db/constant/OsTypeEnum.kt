package com.umbrella.im.db.constant

/**
 * The sender's operating system; typeInt is the number the server uses (null when unknown).
 */
enum class OsTypeEnum(val typeInt: Int?) {
    IOS(1),
    ANDROID(2),
    UNKNOWN(null);

    companion object {
        @JvmStatic
        fun fromTypeInt(typeInt: Int): OsTypeEnum = values().firstOrNull { it.typeInt == typeInt } ?: UNKNOWN
    }
}
