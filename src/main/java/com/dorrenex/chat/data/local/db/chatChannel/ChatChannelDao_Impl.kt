/*
 * Implements the channel DAO on a Room database through three statement adapters, one each for
 * insert, delete and update, built once in init. Every DAO method runs its adapter inside
 * performSuspending as a read-write transaction, so callers only suspend. Insert and update share
 * one binder for the ten data columns, and delete and update both find a row by the pair channelId
 * and channelType.
 */
package com.dorrenex.chat.data.local.db.chatChannel

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room DAO implementation for `chat_entity`, written in the form of the generated MsgDao_Impl.
 * The insert and update binders follow the column order of the queries.
 */
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
public class ChatChannelDao_Impl(
    __db: RoomDatabase,
) : ChatChannelDao {
    private val __db: RoomDatabase

    /**
     * INSERT OR REPLACE: a row that clashes on a unique key is removed and written again with the
     * new values, so inserting an existing channel overwrites it.
     */
    private val __insertAdapterOfChatChannelEntity: EntityInsertAdapter<ChatChannelEntity>

    private val __deleteAdapterOfChatChannelEntity: EntityDeleteOrUpdateAdapter<ChatChannelEntity>

    private val __updateAdapterOfChatChannelEntity: EntityDeleteOrUpdateAdapter<ChatChannelEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfChatChannelEntity = object : EntityInsertAdapter<ChatChannelEntity>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `chat_entity` (`channelId`,`channelType`,`unreadCount`,`readMaxSeq`,`readMaxMs`,`lastMid`,`lastMsgSeq`,`lastMsgType`,`lastMsgContent`,`lastMsgTime`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ChatChannelEntity) {
                bindColumns(statement, entity)
            }
        }
        // Only the two key columns are bound; deleting a channel that has no row changes nothing.
        this.__deleteAdapterOfChatChannelEntity = object : EntityDeleteOrUpdateAdapter<ChatChannelEntity>() {
            protected override fun createQuery(): String =
                    "DELETE FROM `chat_entity` WHERE `channelId` = ? AND `channelType` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ChatChannelEntity) {
                statement.bindText(1, entity.channelId)
                statement.bindLong(2, entity.channelType.toLong())
            }
        }
        // UPDATE OR ABORT sets all ten columns, key included, and then matches on the entity's own
        // key, so the key columns are rewritten to the values they already hold. A constraint
        // conflict aborts the statement and throws, while a missing row updates nothing.
        this.__updateAdapterOfChatChannelEntity = object : EntityDeleteOrUpdateAdapter<ChatChannelEntity>() {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `chat_entity` SET `channelId` = ?,`channelType` = ?,`unreadCount` = ?,`readMaxSeq` = ?,`readMaxMs` = ?,`lastMid` = ?,`lastMsgSeq` = ?,`lastMsgType` = ?,`lastMsgContent` = ?,`lastMsgTime` = ? WHERE `channelId` = ? AND `channelType` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ChatChannelEntity) {
                bindColumns(statement, entity)
                // Parameters 11 and 12 are the WHERE clause's key, placed after the ten SET values
                // that bindColumns fills.
                statement.bindText(11, entity.channelId)
                statement.bindLong(12, entity.channelType.toLong())
            }
        }
    }

    /**
     * Indexes 1 to 10 must follow the column order of both the INSERT list and the UPDATE SET
     * clause, so reordering either query means reordering these binds. Int fields are widened to
     * Long, while readMaxMs and lastMsgTime are bound as they are.
     */
    private fun bindColumns(statement: SQLiteStatement, entity: ChatChannelEntity) {
        statement.bindText(1, entity.channelId)
        statement.bindLong(2, entity.channelType.toLong())
        statement.bindLong(3, entity.unreadCount.toLong())
        statement.bindLong(4, entity.readMaxSeq.toLong())
        statement.bindLong(5, entity.readMaxMs)
        statement.bindText(6, entity.lastMid)
        statement.bindLong(7, entity.lastMsgSeq.toLong())
        statement.bindLong(8, entity.lastMsgType.toLong())
        statement.bindText(9, entity.lastMsgContent)
        statement.bindLong(10, entity.lastMsgTime)
    }

    /**
     * The write runs in its own transaction; an exception rolls it back and reaches the caller.
     */
    public override suspend fun insert(`data`: ChatChannelEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfChatChannelEntity.insert(_connection, data)
    }

    /**
     * The whole list goes in one transaction, so either every row is written or, on an exception,
     * none is.
     */
    public override suspend fun inserts(datas: List<ChatChannelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfChatChannelEntity.insert(_connection, datas)
    }

    /**
     * The number of rows affected is not returned, so the caller cannot tell a deleted row from a
     * missing one.
     */
    public override suspend fun delete(`data`: ChatChannelEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfChatChannelEntity.handle(_connection, data)
    }

    /**
     * As with delete, the count of updated rows is dropped.
     */
    public override suspend fun update(`data`: ChatChannelEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfChatChannelEntity.handle(_connection, data)
    }

    public companion object {
        /**
         * No type converters are needed: every column is bound directly as text or a long.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
