/*
 * A Gson adapter that writes MsgTargetTypeEnum as its integer typeInt and reads that integer back
 * through fromTypeInt. A missing value or JSON null becomes a Kotlin null, and a null enum is
 * written as JSON null.
 */
package app.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.umbrella.im.db.constant.MsgTargetTypeEnum
import java.lang.reflect.Type

class MsgTargetTypeAdapter : JsonSerializer<MsgTargetTypeEnum>, JsonDeserializer<MsgTargetTypeEnum> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MsgTargetTypeEnum? {
        if (json != null && json.isJsonNull == false) {
            // asInt throws for elements that are not numeric primitives.
            return MsgTargetTypeEnum.fromTypeInt(json.asInt)
        }
        return null
    }

    override fun serialize(src: MsgTargetTypeEnum?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src == null) JsonNull.INSTANCE else JsonPrimitive(src.typeInt)
    }

}
