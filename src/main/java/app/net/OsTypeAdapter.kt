/*
 * Gson adapter that maps OsTypeEnum to and from its integer typeInt in JSON.
 */
package app.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.umbrella.im.db.constant.OsTypeEnum
import java.lang.reflect.Type

/**
 * 操作系统类型适配器
 */
class OsTypeAdapter : JsonSerializer<OsTypeEnum>, JsonDeserializer<OsTypeEnum> {

	override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OsTypeEnum? {
		return if (json == null || json.isJsonNull) {
			null
		} else {
			// A value that cannot be read as an int, such as the string "abc", falls back to 2
			// before the lookup, while the string "3" parses as 3.
			OsTypeEnum.fromTypeInt(try { json.asInt } catch (ex: Exception) { 2 })
		}
	}

	override fun serialize(src: OsTypeEnum?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
		// A null enum or a null typeInt is written as JSON null.
		return src?.typeInt?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
	}
}
