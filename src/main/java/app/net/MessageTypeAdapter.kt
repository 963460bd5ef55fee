/*
 * Gson adapter that writes MessageTypeEnum as its integer typeInt and reads it back through
 * fromTypeInt, with null and JSON null mapped to each other in both directions.
 */
package app.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.umbrella.im.db.constant.MessageTypeEnum
import java.lang.reflect.Type

class MessageTypeAdapter : JsonSerializer<MessageTypeEnum?>, JsonDeserializer<MessageTypeEnum?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): MessageTypeEnum? {
        // asInt throws for arrays, objects or non-numeric strings such as "abc"; for a number such
        // as 3, fromTypeInt decides the result.
        return if (json == null || json.isJsonNull) null else MessageTypeEnum.fromTypeInt(json.asInt)
    }

    override fun serialize(
        src: MessageTypeEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return if (src == null) JsonNull.INSTANCE else JsonPrimitive(src.typeInt)
    }

}
