package com.umbrella.im.shangc.bean

/** One page of a list. */
data class PageBean<T>(
    var list: List<T>? = null,
    var total: Int? = null
)
