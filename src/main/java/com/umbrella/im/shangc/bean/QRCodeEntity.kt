package com.umbrella.im.shangc.bean

/**
 * What a QR code carries: the user, and the group for a group code.
 */
data class QRCodeEntity(val userId: String, val groupId: String? = null)
