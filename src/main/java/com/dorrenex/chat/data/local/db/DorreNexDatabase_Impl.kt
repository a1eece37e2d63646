/*
 * Sets up and checks the local SQLite schema for three tables (user, chat channel and message
 * rows) and exposes one data-access object per table. When a connection opens, the open delegate
 * either creates every table and stamps the identity hash, or compares each live table against the
 * expected column layout and reports the first mismatch. The invalidation tracker, clearAllTables
 * and the table drop/create steps all name the same three tables, so adding or renaming a table
 * means updating each of those lists together. Each DAO is built lazily from this database and
 * then reused.
 */
package com.dorrenex.chat.data.local.db

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.TableInfo.Companion.read
import androidx.room3.util.dropFtsSyncTriggers
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelDao
import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelDao_Impl
import com.dorrenex.chat.data.local.db.msg.MsgDao
import com.dorrenex.chat.data.local.db.msg.MsgDao_Impl
import com.dorrenex.chat.data.local.db.user.UserDao
import com.dorrenex.chat.data.local.db.user.UserDao_Impl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class DorreNexDatabase_Impl : DorreNexDatabase() {
  /**
   * Built on first read of userDao and reused after that; Kotlin's default lazy is synchronized,
   * so concurrent first reads still share one instance.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  /**
   * Same lazy, single-instance pattern as _userDao, backing msgDao.
   */
  private val _msgDao: Lazy<MsgDao> = lazy {
    MsgDao_Impl(this)
  }

  /**
   * Same lazy, single-instance pattern, backing chatDao; the property and this field have
   * different names.
   */
  private val _chatChannelDao: Lazy<ChatChannelDao> = lazy {
    ChatChannelDao_Impl(this)
  }

  /**
   * Supplies the callbacks the database runs on a connection: creating, dropping and validating
   * the schema, plus hooks around opening and migration.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is passed as the schema version, and the first hash string is the same
    // value that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11,
        "cc474dbf7789232ba79683cbba8ab54a", "6945e5b58b86bbcbaeb895f8cb1fff5d") {
      // Runs on a fresh database; IF NOT EXISTS lets a repeated call leave existing tables and
      // rows alone.
      public override suspend fun createAllTables(connection: SQLiteConnection) {
        // Only location may be NULL; every other column is NOT NULL, so inserts must give each one
        // a value, including empty strings for unused text fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`id` TEXT NOT NULL, `gender` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar` TEXT NOT NULL, `signature` TEXT NOT NULL, `birthMs` INTEGER NOT NULL, `location` BLOB, `bodyType` INTEGER NOT NULL, `seekType` INTEGER NOT NULL, `firstDateType` INTEGER NOT NULL, `traitsType` INTEGER NOT NULL, `wantBodyType` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isRealAuth` INTEGER NOT NULL, `isPayFee` INTEGER NOT NULL, `vipExpireMs` INTEGER NOT NULL, `job` TEXT NOT NULL, `educationStr` TEXT NOT NULL, `wechat` TEXT NOT NULL, `hideWechat` INTEGER NOT NULL, `candy` REAL NOT NULL, `underAvatar` TEXT NOT NULL, `underNickname` TEXT NOT NULL, `underSignature` TEXT NOT NULL, `underJob` TEXT NOT NULL, `underWechat` TEXT NOT NULL, `lastActiveDesc` TEXT NOT NULL, `isHeart` INTEGER NOT NULL, `isBlack` INTEGER NOT NULL, `minAge` INTEGER NOT NULL, `maxAge` INTEGER NOT NULL, `minHeight` INTEGER NOT NULL, `maxHeight` INTEGER NOT NULL, `knowSource` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The composite key means two rows may share a channelId when their channelType differs,
        // and one row exists per (channelId, channelType) pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_entity` (`channelId` TEXT NOT NULL, `channelType` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `readMaxSeq` INTEGER NOT NULL, `readMaxMs` INTEGER NOT NULL, `lastMid` TEXT NOT NULL, `lastMsgSeq` INTEGER NOT NULL, `lastMsgType` INTEGER NOT NULL, `lastMsgContent` TEXT NOT NULL, `lastMsgTime` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelType`))")
        // Messages are keyed by channel plus msgId, so the same msgId may appear once per channel;
        // a repeated triple in a plain INSERT fails on the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `msg_entity` (`channelId` TEXT NOT NULL, `channelType` INTEGER NOT NULL, `fromWkUid` TEXT NOT NULL, `msgType` INTEGER NOT NULL, `content` TEXT NOT NULL, `candyPoint` REAL NOT NULL, `wechatId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `msgMs` INTEGER NOT NULL, `serverSeq` INTEGER NOT NULL, `status` INTEGER NOT NULL, `failedReason` TEXT NOT NULL, `readSMs` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelType`, `msgId`))")
        // Holds the identity hash that is compared against the expected value on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row, and a rerun overwrites its hash
        // instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cc474dbf7789232ba79683cbba8ab54a')")
      }

      // Drops only the three entity tables; room_master_table is left in place, so after a drop
      // createAllTables must run to rewrite the hash.
      public override suspend fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_entity`")
        connection.execSQL("DROP TABLE IF EXISTS `msg_entity`")
      }

      // No extra setup after creation; the tables and hash come from createAllTables.
      public override suspend fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, so the invalidation tracker is attached to the connection before any
      // DAO query can depend on change notifications.
      public override suspend fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations change tables.
      public override suspend fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No extra work after migration; the schema is still checked by onValidateSchema.
      public override suspend fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks user_entity, then chat_entity, then msg_entity, and returns on the first table that
      // differs, so a message names only one table even when several are wrong. A success result
      // comes only when all three match.
      public override suspend fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // LinkedHashMap keeps the columns in insertion order for the failure message; Map equality
        // itself ignores order, so reordering these puts does not change the comparison.
        val _columnsUserEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The fourth argument is the column's 1-based position in the primary key, with 0 meaning
        // not part of the key; id is 1 because it is the whole key.
        _columnsUserEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("gender", TableInfo.Column("gender", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("avatar", TableInfo.Column("avatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("signature", TableInfo.Column("signature", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("birthMs", TableInfo.Column("birthMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Expected nullable (notNull false), matching the only column created without NOT NULL;
        // changing either side alone makes validation fail.
        _columnsUserEntity.put("location", TableInfo.Column("location", "BLOB", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("bodyType", TableInfo.Column("bodyType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("seekType", TableInfo.Column("seekType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("firstDateType",
            TableInfo.Column("firstDateType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("traitsType", TableInfo.Column("traitsType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("wantBodyType", TableInfo.Column("wantBodyType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isRealAuth", TableInfo.Column("isRealAuth", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isPayFee", TableInfo.Column("isPayFee", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("vipExpireMs", TableInfo.Column("vipExpireMs", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("job", TableInfo.Column("job", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("educationStr", TableInfo.Column("educationStr", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("wechat", TableInfo.Column("wechat", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("hideWechat", TableInfo.Column("hideWechat", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("candy", TableInfo.Column("candy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("underAvatar", TableInfo.Column("underAvatar", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("underNickname", TableInfo.Column("underNickname", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("underSignature", TableInfo.Column("underSignature", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("underJob", TableInfo.Column("underJob", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("underWechat", TableInfo.Column("underWechat", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("lastActiveDesc", TableInfo.Column("lastActiveDesc", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isHeart", TableInfo.Column("isHeart", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("isBlack", TableInfo.Column("isBlack", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("minAge", TableInfo.Column("minAge", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("maxAge", TableInfo.Column("maxAge", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("minHeight", TableInfo.Column("minHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("maxHeight", TableInfo.Column("maxHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserEntity.put("knowSource", TableInfo.Column("knowSource", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets: the comparison expects the live table to have no foreign keys and no
        // indices, so adding one in SQL without adding it here fails validation.
        val _foreignKeysUserEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserEntity: TableInfo = TableInfo("user_entity", _columnsUserEntity,
            _foreignKeysUserEntity, _indicesUserEntity)
        // Reads the table's actual columns, keys and indices from the open connection.
        val _existingUserEntity: TableInfo = read(connection, "user_entity")
        // A table that is missing or has any differing column name, type, nullability or key
        // position makes the two TableInfo values unequal.
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          // The failure text puts the expected layout and the found layout one after the other, so
          // the differing column can be spotted by comparing the two.
          return ValidationResult(false, """
              |user_entity(com.dorrenex.chat.data.local.db.user.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUserEntity + """
              |
              | Found:
              |""".trimMargin() + _existingUserEntity)
        }
        // Expected layout for chat_entity; it must stay in step with the CREATE statement in
        // createAllTables.
        val _columnsChatEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Key positions 1 and 2 mirror PRIMARY KEY(`channelId`, `channelType`); swapping them
        // would fail validation even though the columns match.
        _columnsChatEntity.put("channelId", TableInfo.Column("channelId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("channelType", TableInfo.Column("channelType", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("readMaxSeq", TableInfo.Column("readMaxSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("readMaxMs", TableInfo.Column("readMaxMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("lastMid", TableInfo.Column("lastMid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("lastMsgSeq", TableInfo.Column("lastMsgSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("lastMsgType", TableInfo.Column("lastMsgType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("lastMsgContent", TableInfo.Column("lastMsgContent", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatEntity.put("lastMsgTime", TableInfo.Column("lastMsgTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatEntity: TableInfo = TableInfo("chat_entity", _columnsChatEntity,
            _foreignKeysChatEntity, _indicesChatEntity)
        val _existingChatEntity: TableInfo = read(connection, "chat_entity")
        if (!_infoChatEntity.equals(_existingChatEntity)) {
          return ValidationResult(false, """
              |chat_entity(com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity).
              | Expected:
              |""".trimMargin() + _infoChatEntity + """
              |
              | Found:
              |""".trimMargin() + _existingChatEntity)
        }
        // Expected layout for msg_entity, checked only after the other two tables have passed.
        val _columnsMsgEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMsgEntity.put("channelId", TableInfo.Column("channelId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("channelType", TableInfo.Column("channelType", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("fromWkUid", TableInfo.Column("fromWkUid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("msgType", TableInfo.Column("msgType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("candyPoint", TableInfo.Column("candyPoint", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("wechatId", TableInfo.Column("wechatId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 3 is the third key column. Although msgId is inserted after five non-key
        // columns, the expected key is channelId=1, channelType=2, msgId=3, as in the CREATE
        // statement.
        _columnsMsgEntity.put("msgId", TableInfo.Column("msgId", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("msgMs", TableInfo.Column("msgMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("serverSeq", TableInfo.Column("serverSeq", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("failedReason", TableInfo.Column("failedReason", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMsgEntity.put("readSMs", TableInfo.Column("readSMs", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMsgEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMsgEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMsgEntity: TableInfo = TableInfo("msg_entity", _columnsMsgEntity,
            _foreignKeysMsgEntity, _indicesMsgEntity)
        val _existingMsgEntity: TableInfo = read(connection, "msg_entity")
        if (!_infoMsgEntity.equals(_existingMsgEntity)) {
          return ValidationResult(false, """
              |msg_entity(com.dorrenex.chat.data.local.db.msg.MsgEntity).
              | Expected:
              |""".trimMargin() + _infoMsgEntity + """
              |
              | Found:
              |""".trimMargin() + _existingMsgEntity)
        }
        // Reached only when all three tables matched; the null message signals that there is
        // nothing to report.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Tracks writes to the three tables so observers of those tables can be told when they change.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema declares no shadow tables and no views.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_entity", "chat_entity",
        "msg_entity")
  }

  /**
   * Deletes the rows of all three tables while keeping the tables themselves; room_master_table is
   * not in the list, so the identity hash survives.
   */
  public override suspend fun clearAllTables() {
    performClear(this, false, "user_entity", "chat_entity", "msg_entity")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so the database can
   * check those converters are available.
   */
  protected override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The user DAO exposes its list as a property, while the other two use a getter function; both
    // yield the converter list for that DAO.
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.requiredConverters)
    _typeConvertersMap.put(MsgDao::class, MsgDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatChannelDao::class, ChatChannelDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns a new empty set on each call: no auto-migration specs are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list whatever specs are passed, so this method adds no migrations to the open
   * process.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each read returns the same lazily built UserDao_Impl bound to this database.
   */
  public override val userDao: UserDao get() = _userDao.value

  /**
   * Returns the single lazily built MsgDao_Impl.
   */
  public override val msgDao: MsgDao get() = _msgDao.value

  /**
   * Backed by _chatChannelDao; returns the single lazily built ChatChannelDao_Impl.
   */
  public override val chatDao: ChatChannelDao get() = _chatChannelDao.value
}
