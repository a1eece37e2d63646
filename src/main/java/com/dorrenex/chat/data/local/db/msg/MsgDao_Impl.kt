package com.dorrenex.chat.data.local.db.msg

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.getTotalChangedRows
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(
    value = ["androidx.room3.RoomProcessor"],
)
@Suppress(
    names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
public class MsgDao_Impl(
    __db: RoomDatabase,
) : MsgDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfMsgEntity: EntityInsertAdapter<MsgEntity>

    private val __deleteAdapterOfMsgEntity: EntityDeleteOrUpdateAdapter<MsgEntity>

    private val __updateAdapterOfMsgEntity: EntityDeleteOrUpdateAdapter<MsgEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfMsgEntity = object : EntityInsertAdapter<MsgEntity>() {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `msg_entity` (`channelId`,`channelType`,`fromWkUid`,`msgType`,`content`,`candyPoint`,`wechatId`,`msgId`,`msgMs`,`serverSeq`,`status`,`failedReason`,`readSMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MsgEntity) {
                statement.bindText(1, entity.channelId)
                statement.bindLong(2, entity.channelType.toLong())
                statement.bindText(3, entity.fromWkUid)
                statement.bindLong(4, entity.msgType.toLong())
                statement.bindText(5, entity.content)
                statement.bindDouble(6, entity.candyPoint.toDouble())
                statement.bindText(7, entity.wechatId)
                statement.bindText(8, entity.msgId)
                statement.bindLong(9, entity.msgMs)
                statement.bindLong(10, entity.serverSeq.toLong())
                statement.bindLong(11, entity.status.toLong())
                statement.bindText(12, entity.failedReason)
                statement.bindLong(13, entity.readSMs)
            }
        }
        this.__deleteAdapterOfMsgEntity = object : EntityDeleteOrUpdateAdapter<MsgEntity>() {
            protected override fun createQuery(): String =
                    "DELETE FROM `msg_entity` WHERE `channelId` = ? AND `channelType` = ? AND `msgId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MsgEntity) {
                statement.bindText(1, entity.channelId)
                statement.bindLong(2, entity.channelType.toLong())
                statement.bindText(3, entity.msgId)
            }
        }
        this.__updateAdapterOfMsgEntity = object : EntityDeleteOrUpdateAdapter<MsgEntity>() {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `msg_entity` SET `channelId` = ?,`channelType` = ?,`fromWkUid` = ?,`msgType` = ?,`content` = ?,`candyPoint` = ?,`wechatId` = ?,`msgId` = ?,`msgMs` = ?,`serverSeq` = ?,`status` = ?,`failedReason` = ?,`readSMs` = ? WHERE `channelId` = ? AND `channelType` = ? AND `msgId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MsgEntity) {
                statement.bindText(1, entity.channelId)
                statement.bindLong(2, entity.channelType.toLong())
                statement.bindText(3, entity.fromWkUid)
                statement.bindLong(4, entity.msgType.toLong())
                statement.bindText(5, entity.content)
                statement.bindDouble(6, entity.candyPoint.toDouble())
                statement.bindText(7, entity.wechatId)
                statement.bindText(8, entity.msgId)
                statement.bindLong(9, entity.msgMs)
                statement.bindLong(10, entity.serverSeq.toLong())
                statement.bindLong(11, entity.status.toLong())
                statement.bindText(12, entity.failedReason)
                statement.bindLong(13, entity.readSMs)
                statement.bindText(14, entity.channelId)
                statement.bindLong(15, entity.channelType.toLong())
                statement.bindText(16, entity.msgId)
            }
        }
    }

    public override suspend fun insert(`entity`: MsgEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMsgEntity.insert(_connection, entity)
    }

    public override suspend fun inserts(entities: List<MsgEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMsgEntity.insert(_connection, entities)
    }

    public override suspend fun delete(`entity`: MsgEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfMsgEntity.handle(_connection, entity)
    }

    public override suspend fun update(`entity`: MsgEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfMsgEntity.handle(_connection, entity)
    }

    public override suspend fun getMsgs(): List<MsgEntity> {
        val _sql: String = "select * from msg_entity"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getFailedMsgList(
        channelId: String,
        channelType: Int,
        maxMs: Long,
        limit: Int,
    ): List<MsgEntity> {
        val _sql: String =
                "select * from msg_entity where channelId = ? and channelType = ? and serverSeq < 0 and msgMs <= ? order by msgMs desc limit ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, maxMs)
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getMsgListByChannel(
        channelId: String,
        channelType: Int,
        limit: Int,
    ): List<MsgEntity> {
        val _sql: String =
                "select * from msg_entity where channelId = ? and channelType = ? order by serverSeq desc limit ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getMsgListByChannelUpToSeq(
        channelId: String,
        channelType: Int,
        maxSeq: Int,
        limit: Int,
    ): List<MsgEntity> {
        val _sql: String =
                "select * from msg_entity where channelId = ? and channelType = ? and serverSeq <= ? order by serverSeq desc limit ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, maxSeq.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun selectUnread(channelId: String, channelType: Int):
            List<MsgEntity> {
        val _sql: String =
                "select * from msg_entity where channelId = ? and channelType = ? and readSMs < 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun countUnread(channelId: String, channelType: Int): Int {
        val _sql: String =
                "select count(*) from msg_entity where channelId = ? and channelType = ? and readSMs < 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getMsgList(serverMessageIds: List<String>): List<MsgEntity> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("select * from msg_entity where msgId in (")
        val _inputSize: Int = serverMessageIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                for (_item: String in serverMessageIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfChannelType: Int = getColumnIndexOrThrow(_stmt, "channelType")
                val _columnIndexOfFromWkUid: Int = getColumnIndexOrThrow(_stmt, "fromWkUid")
                val _columnIndexOfMsgType: Int = getColumnIndexOrThrow(_stmt, "msgType")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCandyPoint: Int = getColumnIndexOrThrow(_stmt, "candyPoint")
                val _columnIndexOfWechatId: Int = getColumnIndexOrThrow(_stmt, "wechatId")
                val _columnIndexOfMsgId: Int = getColumnIndexOrThrow(_stmt, "msgId")
                val _columnIndexOfMsgMs: Int = getColumnIndexOrThrow(_stmt, "msgMs")
                val _columnIndexOfServerSeq: Int = getColumnIndexOrThrow(_stmt, "serverSeq")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfFailedReason: Int = getColumnIndexOrThrow(_stmt, "failedReason")
                val _columnIndexOfReadSMs: Int = getColumnIndexOrThrow(_stmt, "readSMs")
                val _result: MutableList<MsgEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: MsgEntity
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpChannelType: Int
                    _tmpChannelType = _stmt.getLong(_columnIndexOfChannelType).toInt()
                    val _tmpFromWkUid: String
                    _tmpFromWkUid = _stmt.getText(_columnIndexOfFromWkUid)
                    val _tmpMsgType: Int
                    _tmpMsgType = _stmt.getLong(_columnIndexOfMsgType).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCandyPoint: Float
                    _tmpCandyPoint = _stmt.getDouble(_columnIndexOfCandyPoint).toFloat()
                    val _tmpWechatId: String
                    _tmpWechatId = _stmt.getText(_columnIndexOfWechatId)
                    val _tmpMsgId: String
                    _tmpMsgId = _stmt.getText(_columnIndexOfMsgId)
                    val _tmpMsgMs: Long
                    _tmpMsgMs = _stmt.getLong(_columnIndexOfMsgMs)
                    val _tmpServerSeq: Int
                    _tmpServerSeq = _stmt.getLong(_columnIndexOfServerSeq).toInt()
                    val _tmpStatus: Int
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpFailedReason: String
                    _tmpFailedReason = _stmt.getText(_columnIndexOfFailedReason)
                    val _tmpReadSMs: Long
                    _tmpReadSMs = _stmt.getLong(_columnIndexOfReadSMs)
                    _item_1 =
                        MsgEntity(_tmpChannelId,_tmpChannelType,_tmpFromWkUid,_tmpMsgType,_tmpContent,_tmpCandyPoint,_tmpWechatId,_tmpMsgId,_tmpMsgMs,_tmpServerSeq,_tmpStatus,_tmpFailedReason,_tmpReadSMs)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getMaxSeq(channelId: String, channelType: Int): Int {
        val _sql: String =
                "select MAX(serverSeq) from msg_entity where channelId = ? and channelType = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateReadMs(
        channelId: String,
        channelType: Int,
        nowMs: Long,
    ): Int {
        val _sql: String =
                "update msg_entity set readSMs=? where channelId = ? and channelType = ? and readSMs < 1"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, nowMs)
                _argIndex = 2
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, channelType.toLong())
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun markReadByMaxSeq(
        channelId: String,
        channelType: Int,
        seq: Int,
        nowMs: Long,
    ): Int {
        val _sql: String =
                "update msg_entity set readSMs=? where channelId = ? and channelType = ? and serverSeq <= ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, nowMs)
                _argIndex = 2
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, seq.toLong())
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun markReadByMaxMsgMs(
        channelId: String,
        channelType: Int,
        maxMs: Long,
        nowMs: Long,
    ): Int {
        val _sql: String =
                "update msg_entity set readSMs=? where channelId = ? and channelType = ? and msgMs <= ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, nowMs)
                _argIndex = 2
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 4
                _stmt.bindLong(_argIndex, maxMs)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateMsgServerMid(
        msgMs: Long,
        serverSeq: Int,
        serverMid: String,
        status: Int,
        failedReason: String,
        channelId: String,
        channelType: Int,
        clientMid: String,
    ): Int {
        val _sql: String =
                "update msg_entity set msgMs=?, serverSeq=?, msgId=?, status=?, failedReason=? where channelId = ? and channelType = ? and msgId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, msgMs)
                _argIndex = 2
                _stmt.bindLong(_argIndex, serverSeq.toLong())
                _argIndex = 3
                _stmt.bindText(_argIndex, serverMid)
                _argIndex = 4
                _stmt.bindLong(_argIndex, status.toLong())
                _argIndex = 5
                _stmt.bindText(_argIndex, failedReason)
                _argIndex = 6
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 7
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 8
                _stmt.bindText(_argIndex, clientMid)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateSendStateByClientMid(
        channelId: String,
        channelType: Int,
        clientMid: String,
        status: Int,
    ): Int {
        val _sql: String =
                "update msg_entity set status = ? where channelId = ? and channelType = ? and msgId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, status.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, channelType.toLong())
                _argIndex = 4
                _stmt.bindText(_argIndex, clientMid)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteMsgByServerMessageId(serverMessageId: String): Int {
        val _sql: String = "delete from msg_entity where msgId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, serverMessageId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteMsgByChannel(channelId: String, channelType: Int): Int {
        val _sql: String = "delete from msg_entity where channelId = ? and channelType = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, channelType.toLong())
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
