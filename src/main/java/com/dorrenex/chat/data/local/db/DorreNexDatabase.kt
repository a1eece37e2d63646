/*
 * Declares the Room database at schema version 2 for messages, users and chat channels, exposing
 * one DAO per table and built through DorreNexConstructor.
 */
package com.dorrenex.chat.data.local.db

import androidx.room3.ConstructedBy
import androidx.room3.Database
import androidx.room3.RoomDatabase
import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelDao
import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity
import com.dorrenex.chat.data.local.db.msg.MsgDao
import com.dorrenex.chat.data.local.db.msg.MsgEntity
import com.dorrenex.chat.data.local.db.user.UserDao
import com.dorrenex.chat.data.local.db.user.UserEntity

/**
 * Version 2 is the target of Migration1_2; exportSchema false means no schema file is written for
 * this database.
 */
@Database(
    entities = [MsgEntity::class, UserEntity::class, ChatChannelEntity::class],
    version = 2,
    exportSchema = false
)
@ConstructedBy(DorreNexConstructor::class)
abstract class DorreNexDatabase: RoomDatabase() {

    abstract val msgDao: MsgDao
    abstract val userDao: UserDao
    abstract val chatDao: ChatChannelDao
}
