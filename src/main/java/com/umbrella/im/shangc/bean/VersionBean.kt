package com.umbrella.im.shangc.bean

/** An app version. */
data class VersionBean(
    var versionName: String? = null,
    var versionCode: Int? = null,
    var content: String? = null,
    var isForceUpd: Int? = null
)
