package com.umbrella.im.shangc.bean

/** A favourite as the server lists it. */
data class CollectBean(
    var favoriteId: String? = null,
    var content: String? = null
)
