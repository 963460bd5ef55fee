package com.umbrella.im.db

import androidx.room.TypeConverter
import com.umbrella.im.db.constant.MsgTargetTypeEnum

/**
 * Enum columns and query parameters are stored as the enum's typeInt.
 */
class Converters {
    @TypeConverter
    fun fromTargetType(type: MsgTargetTypeEnum?): Int? = type?.typeInt

    @TypeConverter
    fun toTargetType(typeInt: Int?): MsgTargetTypeEnum? = typeInt?.let { MsgTargetTypeEnum.fromTypeInt(it) }
}
