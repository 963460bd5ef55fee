/*
 * Applies a new server and socket address at runtime. It updates UrlHelper, rebuilds the Gson used
 * by Net with four enum adapters, and reconfigures Net. It then stores the server URL and
 * reinitializes AccountModel.
 */
package app.net

import com.google.gson.GsonBuilder
import com.umbrella.im.db.constant.MessageTypeEnum
import com.umbrella.im.db.constant.MsgDestTypeEnum
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import com.umbrella.im.db.constant.OsTypeEnum
import com.umbrella.im.shangc.App
import com.umbrella.im.shangc.model.AccountModel
import com.umbrella.im.shangc.util.UrlHelper
import com.umbrella.im.xxcore.http.Net
import com.umbrella.im.xxcore.util.UrlConfig

class ServerUrlUpdater : ServerUrlChangeListener {
	override fun updateServerUrls(newServerUrl: String, newSocketUrl: String) {
		// 1. 更新 UrlHelper
		UrlHelper.update(newServerUrl, newSocketUrl)

		// 2. 重新配置 Net，使用新的 serverUrl
		val gson = GsonBuilder()
			.registerTypeAdapter(MsgTargetTypeEnum::class.java, MsgTargetTypeAdapter())
			.registerTypeAdapter(MessageTypeEnum::class.java, MessageTypeAdapter())
			.registerTypeAdapter(MsgDestTypeEnum::class.java, MsgDestTypeAdapter())
			.registerTypeAdapter(OsTypeEnum::class.java, OsTypeAdapter())
			.create()
		// The URL is read back from UrlHelper, so the update in step 1 must run first, and
		// AccountModel is initialized only after Net points at the new server.
		Net.instance().configure(UrlHelper.serverUrl(), gson)

		// 3. 保存新的服务器地址
		UrlConfig.serverUrl = newServerUrl
		
		// 4. 重新初始化业务模型
		AccountModel.initialize(App.instance())
	}
}
