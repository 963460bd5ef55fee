/*
 * Gson adapter that writes MsgDestTypeEnum as its integer typeInt and reads an integer back
 * through valueOfType. A null enum becomes JSON null, and a missing or JSON null value becomes a
 * null enum.
 */
package app.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.umbrella.im.db.constant.MsgDestTypeEnum

import java.lang.reflect.Type

class MsgDestTypeAdapter : JsonSerializer<MsgDestTypeEnum?>,
    JsonDeserializer<MsgDestTypeEnum?> {

    override fun serialize(
        src: MsgDestTypeEnum?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        if (src == null) return JsonNull.INSTANCE
        return JsonPrimitive(src.typeInt)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): MsgDestTypeEnum? {

        if (json == null || json.isJsonNull) {
            return null
        }
        // asInt throws when the element cannot be read as an int, such as an object or a
        // non-numeric string. Which enum, if any, a number maps to is decided by valueOfType.
        return MsgDestTypeEnum.valueOfType(json.asInt)
    }
}
