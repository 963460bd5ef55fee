package com.umbrella.im.shangc.bean

/** One order. */
data class OrderDetail(
    var orderNo: String? = null,
    var goodsName: String? = null,
    var amount: String? = null,
    var status: String? = null
)
