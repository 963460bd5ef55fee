/*
 * Saves the global new-message reminder switch by posting it as a one-key map through UserApi,
 * built from Net.instance() on each call. MeActivity sends 0 when its input box is empty.
 */
package com.umbrella.im.shangc.model

import app.net.ApiCall
import app.net.UserApi
import com.umbrella.im.xxcore.bean.BaseNetBean
import com.umbrella.im.xxcore.http.Net

object ReminderModel {

    /** 1 turns the global new-message reminder on, 0 off. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun updateGlobalReminder(globalReminder: Int): ApiCall<BaseNetBean<Any>> =
        Net.instance().create(UserApi::class.java)
            .updateGlobalReminder(mapOf("globalReminder" to globalReminder)) as ApiCall<BaseNetBean<Any>>
}
