package com.umbrella.im.shangc.bean

/** A favourite: the message saved. */
data class Collect(
    var favoriteId: String? = null,
    var message:com.umbrella.im.db.bean.Message? = null
)
