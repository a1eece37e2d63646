/*
 * Room type converters that store each of five protobuf enums as its integer value and rebuild the
 * enum on read. Null passes through in both directions, so an absent field stays null in the
 * column.
 */
package com.dorrenex.chat.data.local.db.user

import androidx.room.TypeConverter
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbTraitsType
import io.modifier.kmp.chat.pb.PbWantType

/**
 * Each enum an entity column uses needs a from/to pair here, or Room cannot build that entity.
 */
class UserTypeConverters {
    @TypeConverter
    fun fromPbGender(gender: PbGender?): Int? {
        return gender?.value // 将枚举转换为 value 存入数据库
    }

    /**
     * Example: a gender whose value is 2 is stored as 2, and toPbGender(2) returns that same
     * constant.
     */
    @TypeConverter
    fun toPbGender(value: Int?): PbGender? {
        // What happens for a stored integer with no matching constant is decided entirely by
        // fromValue.
        return value?.let { PbGender.fromValue(it) } // 从数据库中查询并还原成枚举
    }

    @TypeConverter
    fun fromPbBodyType(type: PbBodyType?): Int? {
        return type?.value // 将枚举转换为 value 存入数据库
    }

    @TypeConverter
    fun toPbBodyType(value: Int?): PbBodyType? {
        return value?.let { PbBodyType.fromValue(it) } // 从数据库中查询并还原成枚举
    }

    @TypeConverter
    fun fromPbWantType(type: PbWantType?): Int? {
        return type?.value // 将枚举转换为 value 存入数据库
    }

    @TypeConverter
    fun toPbWantType(value: Int?): PbWantType? {
        return value?.let { PbWantType.fromValue(it) } // 从数据库中查询并还原成枚举
    }

    @TypeConverter
    fun fromPbFirstDateType(type: PbFirstDateType?): Int? {
        return type?.value // 将枚举转换为 value 存入数据库
    }

    @TypeConverter
    fun toPbFirstDateType(value: Int?): PbFirstDateType? {
        return value?.let { PbFirstDateType.fromValue(it) } // 从数据库中查询并还原成枚举
    }

    @TypeConverter
    fun fromPbTraitsType(type: PbTraitsType?): Int? {
        return type?.value // 将枚举转换为 value 存入数据库
    }

    @TypeConverter
    fun toPbTraitsType(value: Int?): PbTraitsType? {
        return value?.let { PbTraitsType.fromValue(it) } // 从数据库中查询并还原成枚举
    }
}
