package com.umbrella.im.shangc.friend

import android.net.Uri

/**
 * A contact from the phone's address book: name, number and photo (null when it has none).
 */
data class PhoneContact(val name: String?, val phone: String?, val headUri: Uri?)
