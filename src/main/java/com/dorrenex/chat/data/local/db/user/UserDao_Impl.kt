/*
 * Implements UserDao over the user_entity table with the Room runtime. The insert, update and
 * delete paths go through three statement adapters built once in init. The reading methods each
 * prepare SQL on a connection lent by performSuspending or createFlow. The insert and update
 * adapters bind the same 34 columns in the same order: enum-like fields become nullable Ints
 * through UserTypeConverters, location becomes a nullable byte array through
 * LocationTypeConverter, and Booleans become 1 or 0. Each of the four reading methods looks up all
 * 34 column indexes by name, steps the cursor and runs the converters in reverse to rebuild a
 * UserEntity, throwing when a non-null field converts to null. Every prepared statement is closed
 * in a finally block, so a failing converter or a missing column still releases it.
 */
package com.dorrenex.chat.data.local.db.user

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.RoomDatabase
import androidx.room3.coroutines.createFlow
import androidx.room3.util.appendPlaceholders
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.getTotalChangedRows
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dorrenex.chat.data.local.db.converter.LocationTypeConverter

import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbTraitsType
import io.modifier.kmp.chat.pb.PbWantType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Silences warnings about the underscore-prefixed names and unchecked casts; it has no effect at
 * runtime.
 */
@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName")
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Database whose connections every method borrows through performSuspending or createFlow; set
   * once in init from the constructor argument.
   */
  private val db: RoomDatabase

  /**
   * Upsert adapter: its statement uses INSERT OR REPLACE, so an entity that conflicts with an
   * existing row on a unique or primary key replaces that row instead of failing.
   */
  private val insertAdapterOfUserEntity: EntityInsertAdapter<UserEntity>

  /**
   * Delete adapter that matches rows on id alone; the other 33 fields of the entity passed in are
   * never read.
   */
  private val deleteAdapterOfUserEntity: EntityDeleteOrUpdateAdapter<UserEntity>

  /**
   * Update adapter that rewrites all 34 columns of the row whose id equals the entity's id; with
   * OR ABORT a constraint conflict stops the statement and raises an error instead of overwriting
   * another row.
   */
  private val updateAdapterOfUserEntity: EntityDeleteOrUpdateAdapter<UserEntity>

  /**
   * Shared by both adapters that write rows and by every read, for gender, body type, seek type,
   * first-date type and traits type. A value written with a fromPb method must map back through
   * the matching toPb method to something non-null, or the read methods below throw.
   */
  private val __userTypeConverters: UserTypeConverters = UserTypeConverters()

  /**
   * Turns PbLocation into the byte array stored in the location column and back. It is the only
   * converter whose null result is accepted on reads, because the entity's location field is
   * nullable.
   */
  private val __locationTypeConverter: LocationTypeConverter = LocationTypeConverter()
  /**
   * Kotlin runs property initializers and init blocks in declaration order, so both converter
   * fields above are already set here; the adapters' bind methods use them on every call.
   */
  init {
    this.db = __db
    // Placeholder number N in createQuery must match the N passed to a bind call below. Adding or
    // reordering a column means changing both, and the update adapter as well.
    this.insertAdapterOfUserEntity = object : EntityInsertAdapter<UserEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_entity` (`id`,`gender`,`nickname`,`avatar`,`signature`,`birthMs`,`location`,`bodyType`,`seekType`,`firstDateType`,`traitsType`,`wantBodyType`,`height`,`isRealAuth`,`isPayFee`,`vipExpireMs`,`job`,`educationStr`,`wechat`,`hideWechat`,`candy`,`underAvatar`,`underNickname`,`underSignature`,`underJob`,`underWechat`,`lastActiveDesc`,`isHeart`,`isBlack`,`minAge`,`maxAge`,`minHeight`,`maxHeight`,`knowSource`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Runs once per entity before the statement is stepped and fills positions 1 to 34 in the
      // order of the column list.
      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        // id is bound as text; delete and update use the same value in their WHERE id = ? clause.
        statement.bindText(1, entity.id)
        // When the converter returns null the column is stored as NULL; reading that row later
        // needs toPbGender(null) to give a value, otherwise the read methods throw.
        val _tmpGender: Int? = __userTypeConverters.fromPbGender(entity.gender)
        if (_tmpGender == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpGender.toLong())
        }
        statement.bindText(3, entity.nickname)
        statement.bindText(4, entity.avatar)
        statement.bindText(5, entity.signature)
        // birthMs is already a Long and is bound unchanged.
        statement.bindLong(6, entity.birthMs)
        // Location is stored as a BLOB, or as NULL when the converter returns null.
        val _tmpLocation: ByteArray? = __locationTypeConverter.fromPbLocation(entity.location)
        if (_tmpLocation == null) {
          statement.bindNull(7)
        } else {
          statement.bindBlob(7, _tmpLocation)
        }
        // bodyType here and wantBodyType at position 12 both go through fromPbBodyType, so the two
        // columns share one encoding.
        val _tmpBodyType: Int? = __userTypeConverters.fromPbBodyType(entity.bodyType)
        if (_tmpBodyType == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpBodyType.toLong())
        }
        // seekType holds a PbWantType, so it goes through fromPbWantType.
        val _tmpSeekType: Int? = __userTypeConverters.fromPbWantType(entity.seekType)
        if (_tmpSeekType == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpSeekType.toLong())
        }
        // Same null handling as gender: a null from the converter becomes SQL NULL at position 10.
        val _tmpFirstDateType: Int? = __userTypeConverters.fromPbFirstDateType(entity.firstDateType)
        if (_tmpFirstDateType == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpFirstDateType.toLong())
        }
        // Traits type uses its own converter and lands at position 11.
        val _tmpTraitsType: Int? = __userTypeConverters.fromPbTraitsType(entity.traitsType)
        if (_tmpTraitsType == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTraitsType.toLong())
        }
        // Position 12 reuses the body-type mapping from position 8.
        val _tmpWantBodyType: Int? = __userTypeConverters.fromPbBodyType(entity.wantBodyType)
        if (_tmpWantBodyType == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpWantBodyType.toLong())
        }
        // height is an Int widened to Long; SQLite INTEGER holds up to 64 bits, so no value is
        // lost.
        statement.bindLong(13, entity.height.toLong())
        // Booleans are stored as 1 for true and 0 for false. The read side treats any non-zero
        // value as true, so a stored 2 would also read back as true.
        val _tmp: Int = if (entity.isRealAuth) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmp_1: Int = if (entity.isPayFee) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        // vipExpireMs is a Long bound as is, like birthMs.
        statement.bindLong(16, entity.vipExpireMs)
        statement.bindText(17, entity.job)
        statement.bindText(18, entity.educationStr)
        statement.bindText(19, entity.wechat)
        val _tmp_2: Int = if (entity.hideWechat) 1 else 0
        statement.bindLong(20, _tmp_2.toLong())
        // candy is a Float widened to Double for binding. Every Float is exactly representable as
        // a Double and the read path narrows it back, so 1.5f round-trips unchanged.
        statement.bindDouble(21, entity.candy.toDouble())
        statement.bindText(22, entity.underAvatar)
        statement.bindText(23, entity.underNickname)
        statement.bindText(24, entity.underSignature)
        statement.bindText(25, entity.underJob)
        statement.bindText(26, entity.underWechat)
        statement.bindText(27, entity.lastActiveDesc)
        val _tmp_3: Int = if (entity.isHeart) 1 else 0
        statement.bindLong(28, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isBlack) 1 else 0
        statement.bindLong(29, _tmp_4.toLong())
        // The four bounds at positions 30 to 33 are Ints widened to Long and stored independently;
        // nothing here relates a minimum to its maximum.
        statement.bindLong(30, entity.minAge.toLong())
        statement.bindLong(31, entity.maxAge.toLong())
        statement.bindLong(32, entity.minHeight.toLong())
        statement.bindLong(33, entity.maxHeight.toLong())
        // Position 34 is the last placeholder, so the number of ? in createQuery must be exactly
        // 34.
        statement.bindText(34, entity.knowSource)
      }
    }
    this.deleteAdapterOfUserEntity = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      // One placeholder, so bind fills only position 1.
      protected override fun createQuery(): String = "DELETE FROM `user_entity` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // The same 34 assignments as the insert adapter, plus a 35th placeholder in the WHERE clause.
    this.updateAdapterOfUserEntity = object : EntityDeleteOrUpdateAdapter<UserEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `user_entity` SET `id` = ?,`gender` = ?,`nickname` = ?,`avatar` = ?,`signature` = ?,`birthMs` = ?,`location` = ?,`bodyType` = ?,`seekType` = ?,`firstDateType` = ?,`traitsType` = ?,`wantBodyType` = ?,`height` = ?,`isRealAuth` = ?,`isPayFee` = ?,`vipExpireMs` = ?,`job` = ?,`educationStr` = ?,`wechat` = ?,`hideWechat` = ?,`candy` = ?,`underAvatar` = ?,`underNickname` = ?,`underSignature` = ?,`underJob` = ?,`underWechat` = ?,`lastActiveDesc` = ?,`isHeart` = ?,`isBlack` = ?,`minAge` = ?,`maxAge` = ?,`minHeight` = ?,`maxHeight` = ?,`knowSource` = ? WHERE `id` = ?"

      // Positions 1 to 34 mirror the insert adapter's bind exactly; keep the two in step whenever
      // a column changes.
      protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
        // id is written back to itself, because position 35 selects the row by the same id. For an
        // entity with id "u1" the statement becomes SET id = 'u1', … WHERE id = 'u1'.
        statement.bindText(1, entity.id)
        val _tmpGender: Int? = __userTypeConverters.fromPbGender(entity.gender)
        if (_tmpGender == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpGender.toLong())
        }
        statement.bindText(3, entity.nickname)
        statement.bindText(4, entity.avatar)
        statement.bindText(5, entity.signature)
        statement.bindLong(6, entity.birthMs)
        // As on insert, a null location becomes SQL NULL, which clears any blob the row held
        // before.
        val _tmpLocation: ByteArray? = __locationTypeConverter.fromPbLocation(entity.location)
        if (_tmpLocation == null) {
          statement.bindNull(7)
        } else {
          statement.bindBlob(7, _tmpLocation)
        }
        val _tmpBodyType: Int? = __userTypeConverters.fromPbBodyType(entity.bodyType)
        if (_tmpBodyType == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpBodyType.toLong())
        }
        val _tmpSeekType: Int? = __userTypeConverters.fromPbWantType(entity.seekType)
        if (_tmpSeekType == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpSeekType.toLong())
        }
        val _tmpFirstDateType: Int? = __userTypeConverters.fromPbFirstDateType(entity.firstDateType)
        if (_tmpFirstDateType == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpFirstDateType.toLong())
        }
        val _tmpTraitsType: Int? = __userTypeConverters.fromPbTraitsType(entity.traitsType)
        if (_tmpTraitsType == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpTraitsType.toLong())
        }
        val _tmpWantBodyType: Int? = __userTypeConverters.fromPbBodyType(entity.wantBodyType)
        if (_tmpWantBodyType == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpWantBodyType.toLong())
        }
        // Numeric and Boolean columns are encoded exactly as on insert, so updated rows decode the
        // same way as inserted ones.
        statement.bindLong(13, entity.height.toLong())
        val _tmp: Int = if (entity.isRealAuth) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmp_1: Int = if (entity.isPayFee) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        statement.bindLong(16, entity.vipExpireMs)
        statement.bindText(17, entity.job)
        statement.bindText(18, entity.educationStr)
        statement.bindText(19, entity.wechat)
        val _tmp_2: Int = if (entity.hideWechat) 1 else 0
        statement.bindLong(20, _tmp_2.toLong())
        statement.bindDouble(21, entity.candy.toDouble())
        statement.bindText(22, entity.underAvatar)
        statement.bindText(23, entity.underNickname)
        statement.bindText(24, entity.underSignature)
        statement.bindText(25, entity.underJob)
        statement.bindText(26, entity.underWechat)
        statement.bindText(27, entity.lastActiveDesc)
        val _tmp_3: Int = if (entity.isHeart) 1 else 0
        statement.bindLong(28, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isBlack) 1 else 0
        statement.bindLong(29, _tmp_4.toLong())
        statement.bindLong(30, entity.minAge.toLong())
        statement.bindLong(31, entity.maxAge.toLong())
        statement.bindLong(32, entity.minHeight.toLong())
        statement.bindLong(33, entity.maxHeight.toLong())
        statement.bindText(34, entity.knowSource)
        // Position 35 feeds WHERE id = ?. When no row has this id, nothing changes and no error is
        // raised.
        statement.bindText(35, entity.id)
      }
    }
  }

  /**
   * Asks for a writable connection inside a transaction (isReadOnly false, inTransaction true),
   * then steps the upsert statement once for this entity.
   */
  public override suspend fun insert(entity: UserEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    insertAdapterOfUserEntity.insert(_connection, entity)
  }

  /**
   * All entities are written in the one transaction, so a failure on any of them rolls back the
   * whole batch; an empty list leaves the table untouched.
   */
  public override suspend fun inserts(entities: List<UserEntity>): Unit = performSuspending(db,
      false, true) { _connection ->
    insertAdapterOfUserEntity.insert(_connection, entities)
  }

  /**
   * Removes the row whose id equals entity.id. The changed-row count from handle is not passed on
   * because the method returns Unit, so deleting an absent id completes without error.
   */
  public override suspend fun delete(entity: UserEntity): Unit = performSuspending(db, false, true)
      { _connection ->
    deleteAdapterOfUserEntity.handle(_connection, entity)
  }

  /**
   * Runs under UPDATE OR ABORT. A constraint violation throws out of performSuspending, and the
   * transaction it opened is rolled back.
   */
  public override suspend fun update(entity: UserEntity): Unit = performSuspending(db, false, true)
      { _connection ->
    updateAdapterOfUserEntity.handle(_connection, entity)
  }

  /**
   * Reads every row with no ORDER BY, so the list order is whatever SQLite returns.
   */
  public override suspend fun getAllUsers(): List<UserEntity> {
    val _sql: String = "select * from user_entity"
    // Read-only connection without a transaction; the lambda's last expression becomes the
    // returned list.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally makes sure the statement is closed even when a column lookup or a
      // converter throws.
      try {
        // Indexes are resolved by name once, before any step, so the table's physical column order
        // does not matter; a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfBirthMs: Int = getColumnIndexOrThrow(_stmt, "birthMs")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfBodyType: Int = getColumnIndexOrThrow(_stmt, "bodyType")
        val _columnIndexOfSeekType: Int = getColumnIndexOrThrow(_stmt, "seekType")
        val _columnIndexOfFirstDateType: Int = getColumnIndexOrThrow(_stmt, "firstDateType")
        val _columnIndexOfTraitsType: Int = getColumnIndexOrThrow(_stmt, "traitsType")
        val _columnIndexOfWantBodyType: Int = getColumnIndexOrThrow(_stmt, "wantBodyType")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsRealAuth: Int = getColumnIndexOrThrow(_stmt, "isRealAuth")
        val _columnIndexOfIsPayFee: Int = getColumnIndexOrThrow(_stmt, "isPayFee")
        val _columnIndexOfVipExpireMs: Int = getColumnIndexOrThrow(_stmt, "vipExpireMs")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfEducationStr: Int = getColumnIndexOrThrow(_stmt, "educationStr")
        val _columnIndexOfWechat: Int = getColumnIndexOrThrow(_stmt, "wechat")
        val _columnIndexOfHideWechat: Int = getColumnIndexOrThrow(_stmt, "hideWechat")
        val _columnIndexOfCandy: Int = getColumnIndexOrThrow(_stmt, "candy")
        val _columnIndexOfUnderAvatar: Int = getColumnIndexOrThrow(_stmt, "underAvatar")
        val _columnIndexOfUnderNickname: Int = getColumnIndexOrThrow(_stmt, "underNickname")
        val _columnIndexOfUnderSignature: Int = getColumnIndexOrThrow(_stmt, "underSignature")
        val _columnIndexOfUnderJob: Int = getColumnIndexOrThrow(_stmt, "underJob")
        val _columnIndexOfUnderWechat: Int = getColumnIndexOrThrow(_stmt, "underWechat")
        val _columnIndexOfLastActiveDesc: Int = getColumnIndexOrThrow(_stmt, "lastActiveDesc")
        val _columnIndexOfIsHeart: Int = getColumnIndexOrThrow(_stmt, "isHeart")
        val _columnIndexOfIsBlack: Int = getColumnIndexOrThrow(_stmt, "isBlack")
        val _columnIndexOfMinAge: Int = getColumnIndexOrThrow(_stmt, "minAge")
        val _columnIndexOfMaxAge: Int = getColumnIndexOrThrow(_stmt, "maxAge")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfMaxHeight: Int = getColumnIndexOrThrow(_stmt, "maxHeight")
        val _columnIndexOfKnowSource: Int = getColumnIndexOrThrow(_stmt, "knowSource")
        // Starts empty, so a table with no rows yields an empty list rather than null.
        val _result: MutableList<UserEntity> = mutableListOf()
        // step() returns true while a row is available and false once the cursor is past the last
        // one.
        while (_stmt.step()) {
          val _item: UserEntity
          val _tmpId: String
          // id is read as non-null text, matching the non-null String on the entity.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGender: Int?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
          }
          // toPbGender may return null. Since the entity needs a non-null PbGender, error() throws
          // IllegalStateException, and getAllUsers fails as a whole instead of skipping the bad
          // row.
          val _tmpGender_1: PbGender = __userTypeConverters.toPbGender(_tmpGender)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbGender', but it was NULL.")
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpBirthMs: Long
          _tmpBirthMs = _stmt.getLong(_columnIndexOfBirthMs)
          val _tmpLocation: ByteArray?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getBlob(_columnIndexOfLocation)
          }
          // A NULL blob is passed to the converter as null and its nullable result is kept, so a
          // missing location never throws.
          val _tmpPbLocation: PbLocation? =
              __locationTypeConverter.toPbLocation(_tmpLocation)
          val _tmpBodyType: Int?
          if (_stmt.isNull(_columnIndexOfBodyType)) {
            _tmpBodyType = null
          } else {
            _tmpBodyType = _stmt.getLong(_columnIndexOfBodyType).toInt()
          }
          // Decoded with the same body-type mapping used on write; wantBodyType below goes through
          // it too.
          val _tmpBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpSeekType: Int?
          if (_stmt.isNull(_columnIndexOfSeekType)) {
            _tmpSeekType = null
          } else {
            _tmpSeekType = _stmt.getLong(_columnIndexOfSeekType).toInt()
          }
          // seekType decodes through toPbWantType, mirroring fromPbWantType on write.
          val _tmpSeekType_1: PbWantType = __userTypeConverters.toPbWantType(_tmpSeekType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbWantType', but it was NULL.")
          val _tmpFirstDateType: Int?
          if (_stmt.isNull(_columnIndexOfFirstDateType)) {
            _tmpFirstDateType = null
          } else {
            _tmpFirstDateType = _stmt.getLong(_columnIndexOfFirstDateType).toInt()
          }
          val _tmpFirstDateType_1: PbFirstDateType =
              __userTypeConverters.toPbFirstDateType(_tmpFirstDateType)
                  ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbFirstDateType', but it was NULL.")
          val _tmpTraitsType: Int?
          if (_stmt.isNull(_columnIndexOfTraitsType)) {
            _tmpTraitsType = null
          } else {
            _tmpTraitsType = _stmt.getLong(_columnIndexOfTraitsType).toInt()
          }
          val _tmpTraitsType_1: PbTraitsType = __userTypeConverters.toPbTraitsType(_tmpTraitsType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbTraitsType', but it was NULL.")
          val _tmpWantBodyType: Int?
          if (_stmt.isNull(_columnIndexOfWantBodyType)) {
            _tmpWantBodyType = null
          } else {
            _tmpWantBodyType = _stmt.getLong(_columnIndexOfWantBodyType).toInt()
          }
          val _tmpWantBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpWantBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpHeight: Int
          // getLong followed by toInt keeps only the low 32 bits, which is the Int the write side
          // widened.
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsRealAuth: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsRealAuth).toInt()
          // Any non-zero value reads as true: 1 gives true, 0 gives false, and -1 also gives true.
          _tmpIsRealAuth = _tmp != 0
          val _tmpIsPayFee: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPayFee).toInt()
          _tmpIsPayFee = _tmp_1 != 0
          val _tmpVipExpireMs: Long
          // Read back as a full Long with no narrowing.
          _tmpVipExpireMs = _stmt.getLong(_columnIndexOfVipExpireMs)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpEducationStr: String
          _tmpEducationStr = _stmt.getText(_columnIndexOfEducationStr)
          val _tmpWechat: String
          _tmpWechat = _stmt.getText(_columnIndexOfWechat)
          val _tmpHideWechat: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHideWechat).toInt()
          _tmpHideWechat = _tmp_2 != 0
          val _tmpCandy: Float
          // Narrowed from the Double read out of the column back to the entity's Float.
          _tmpCandy = _stmt.getDouble(_columnIndexOfCandy).toFloat()
          val _tmpUnderAvatar: String
          _tmpUnderAvatar = _stmt.getText(_columnIndexOfUnderAvatar)
          val _tmpUnderNickname: String
          _tmpUnderNickname = _stmt.getText(_columnIndexOfUnderNickname)
          val _tmpUnderSignature: String
          _tmpUnderSignature = _stmt.getText(_columnIndexOfUnderSignature)
          val _tmpUnderJob: String
          _tmpUnderJob = _stmt.getText(_columnIndexOfUnderJob)
          val _tmpUnderWechat: String
          _tmpUnderWechat = _stmt.getText(_columnIndexOfUnderWechat)
          val _tmpLastActiveDesc: String
          _tmpLastActiveDesc = _stmt.getText(_columnIndexOfLastActiveDesc)
          val _tmpIsHeart: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsHeart).toInt()
          _tmpIsHeart = _tmp_3 != 0
          val _tmpIsBlack: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsBlack).toInt()
          _tmpIsBlack = _tmp_4 != 0
          val _tmpMinAge: Int
          _tmpMinAge = _stmt.getLong(_columnIndexOfMinAge).toInt()
          val _tmpMaxAge: Int
          _tmpMaxAge = _stmt.getLong(_columnIndexOfMaxAge).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpMaxHeight: Int
          _tmpMaxHeight = _stmt.getLong(_columnIndexOfMaxHeight).toInt()
          val _tmpKnowSource: String
          _tmpKnowSource = _stmt.getText(_columnIndexOfKnowSource)
          // Arguments are positional and must follow UserEntity's constructor order exactly.
          // Swapping two neighbours of the same type would still compile and would silently mix up
          // fields.
          _item = UserEntity(_tmpId,_tmpGender_1,_tmpNickname,_tmpAvatar,_tmpSignature,_tmpBirthMs,_tmpPbLocation,_tmpBodyType_1,_tmpSeekType_1,_tmpFirstDateType_1,_tmpTraitsType_1,_tmpWantBodyType_1,_tmpHeight,_tmpIsRealAuth,_tmpIsPayFee,_tmpVipExpireMs,_tmpJob,_tmpEducationStr,_tmpWechat,_tmpHideWechat,_tmpCandy,_tmpUnderAvatar,_tmpUnderNickname,_tmpUnderSignature,_tmpUnderJob,_tmpUnderWechat,_tmpLastActiveDesc,_tmpIsHeart,_tmpIsBlack,_tmpMinAge,_tmpMaxAge,_tmpMinHeight,_tmpMaxHeight,_tmpKnowSource)
          _result.add(_item)
        }
        // This list is the try block's value; the finally block runs after it is computed and
        // before it leaves the lambda.
        _result
      } finally {
        // Closing here releases the prepared statement before performSuspending returns the
        // connection.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by id; LIMIT 1 caps the result at one row.
   */
  public override suspend fun findUser(id: String): UserEntity? {
    val _sql: String = "select * from user_entity where id=? limit 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id goes into the only placeholder, position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column lookup and row decoding follow the same rules as getAllUsers: NULL checks before
        // numeric reads, converters for the enum-like columns, and an exception for any non-null
        // field that converts to null.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfBirthMs: Int = getColumnIndexOrThrow(_stmt, "birthMs")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfBodyType: Int = getColumnIndexOrThrow(_stmt, "bodyType")
        val _columnIndexOfSeekType: Int = getColumnIndexOrThrow(_stmt, "seekType")
        val _columnIndexOfFirstDateType: Int = getColumnIndexOrThrow(_stmt, "firstDateType")
        val _columnIndexOfTraitsType: Int = getColumnIndexOrThrow(_stmt, "traitsType")
        val _columnIndexOfWantBodyType: Int = getColumnIndexOrThrow(_stmt, "wantBodyType")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsRealAuth: Int = getColumnIndexOrThrow(_stmt, "isRealAuth")
        val _columnIndexOfIsPayFee: Int = getColumnIndexOrThrow(_stmt, "isPayFee")
        val _columnIndexOfVipExpireMs: Int = getColumnIndexOrThrow(_stmt, "vipExpireMs")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfEducationStr: Int = getColumnIndexOrThrow(_stmt, "educationStr")
        val _columnIndexOfWechat: Int = getColumnIndexOrThrow(_stmt, "wechat")
        val _columnIndexOfHideWechat: Int = getColumnIndexOrThrow(_stmt, "hideWechat")
        val _columnIndexOfCandy: Int = getColumnIndexOrThrow(_stmt, "candy")
        val _columnIndexOfUnderAvatar: Int = getColumnIndexOrThrow(_stmt, "underAvatar")
        val _columnIndexOfUnderNickname: Int = getColumnIndexOrThrow(_stmt, "underNickname")
        val _columnIndexOfUnderSignature: Int = getColumnIndexOrThrow(_stmt, "underSignature")
        val _columnIndexOfUnderJob: Int = getColumnIndexOrThrow(_stmt, "underJob")
        val _columnIndexOfUnderWechat: Int = getColumnIndexOrThrow(_stmt, "underWechat")
        val _columnIndexOfLastActiveDesc: Int = getColumnIndexOrThrow(_stmt, "lastActiveDesc")
        val _columnIndexOfIsHeart: Int = getColumnIndexOrThrow(_stmt, "isHeart")
        val _columnIndexOfIsBlack: Int = getColumnIndexOrThrow(_stmt, "isBlack")
        val _columnIndexOfMinAge: Int = getColumnIndexOrThrow(_stmt, "minAge")
        val _columnIndexOfMaxAge: Int = getColumnIndexOrThrow(_stmt, "maxAge")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfMaxHeight: Int = getColumnIndexOrThrow(_stmt, "maxHeight")
        val _columnIndexOfKnowSource: Int = getColumnIndexOrThrow(_stmt, "knowSource")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGender: Int?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
          }
          // A row whose gender cannot be converted throws here instead of yielding null, so a null
          // from findUser only ever means that no row matched.
          val _tmpGender_1: PbGender = __userTypeConverters.toPbGender(_tmpGender)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbGender', but it was NULL.")
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpBirthMs: Long
          _tmpBirthMs = _stmt.getLong(_columnIndexOfBirthMs)
          val _tmpLocation: ByteArray?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getBlob(_columnIndexOfLocation)
          }
          val _tmpPbLocation: PbLocation? =
              __locationTypeConverter.toPbLocation(_tmpLocation)
          val _tmpBodyType: Int?
          if (_stmt.isNull(_columnIndexOfBodyType)) {
            _tmpBodyType = null
          } else {
            _tmpBodyType = _stmt.getLong(_columnIndexOfBodyType).toInt()
          }
          // Body type, seek type, first-date type, traits type and wanted body type below all
          // decode as in getAllUsers and throw on a null conversion.
          val _tmpBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpSeekType: Int?
          if (_stmt.isNull(_columnIndexOfSeekType)) {
            _tmpSeekType = null
          } else {
            _tmpSeekType = _stmt.getLong(_columnIndexOfSeekType).toInt()
          }
          val _tmpSeekType_1: PbWantType = __userTypeConverters.toPbWantType(_tmpSeekType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbWantType', but it was NULL.")
          val _tmpFirstDateType: Int?
          if (_stmt.isNull(_columnIndexOfFirstDateType)) {
            _tmpFirstDateType = null
          } else {
            _tmpFirstDateType = _stmt.getLong(_columnIndexOfFirstDateType).toInt()
          }
          val _tmpFirstDateType_1: PbFirstDateType =
              __userTypeConverters.toPbFirstDateType(_tmpFirstDateType)
                  ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbFirstDateType', but it was NULL.")
          val _tmpTraitsType: Int?
          if (_stmt.isNull(_columnIndexOfTraitsType)) {
            _tmpTraitsType = null
          } else {
            _tmpTraitsType = _stmt.getLong(_columnIndexOfTraitsType).toInt()
          }
          val _tmpTraitsType_1: PbTraitsType = __userTypeConverters.toPbTraitsType(_tmpTraitsType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbTraitsType', but it was NULL.")
          val _tmpWantBodyType: Int?
          if (_stmt.isNull(_columnIndexOfWantBodyType)) {
            _tmpWantBodyType = null
          } else {
            _tmpWantBodyType = _stmt.getLong(_columnIndexOfWantBodyType).toInt()
          }
          val _tmpWantBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpWantBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsRealAuth: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsRealAuth).toInt()
          _tmpIsRealAuth = _tmp != 0
          val _tmpIsPayFee: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPayFee).toInt()
          _tmpIsPayFee = _tmp_1 != 0
          val _tmpVipExpireMs: Long
          _tmpVipExpireMs = _stmt.getLong(_columnIndexOfVipExpireMs)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpEducationStr: String
          _tmpEducationStr = _stmt.getText(_columnIndexOfEducationStr)
          val _tmpWechat: String
          _tmpWechat = _stmt.getText(_columnIndexOfWechat)
          val _tmpHideWechat: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHideWechat).toInt()
          _tmpHideWechat = _tmp_2 != 0
          val _tmpCandy: Float
          // Same Float narrowing as in getAllUsers.
          _tmpCandy = _stmt.getDouble(_columnIndexOfCandy).toFloat()
          val _tmpUnderAvatar: String
          _tmpUnderAvatar = _stmt.getText(_columnIndexOfUnderAvatar)
          val _tmpUnderNickname: String
          _tmpUnderNickname = _stmt.getText(_columnIndexOfUnderNickname)
          val _tmpUnderSignature: String
          _tmpUnderSignature = _stmt.getText(_columnIndexOfUnderSignature)
          val _tmpUnderJob: String
          _tmpUnderJob = _stmt.getText(_columnIndexOfUnderJob)
          val _tmpUnderWechat: String
          _tmpUnderWechat = _stmt.getText(_columnIndexOfUnderWechat)
          val _tmpLastActiveDesc: String
          _tmpLastActiveDesc = _stmt.getText(_columnIndexOfLastActiveDesc)
          val _tmpIsHeart: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsHeart).toInt()
          _tmpIsHeart = _tmp_3 != 0
          val _tmpIsBlack: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsBlack).toInt()
          _tmpIsBlack = _tmp_4 != 0
          val _tmpMinAge: Int
          _tmpMinAge = _stmt.getLong(_columnIndexOfMinAge).toInt()
          val _tmpMaxAge: Int
          _tmpMaxAge = _stmt.getLong(_columnIndexOfMaxAge).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpMaxHeight: Int
          _tmpMaxHeight = _stmt.getLong(_columnIndexOfMaxHeight).toInt()
          val _tmpKnowSource: String
          _tmpKnowSource = _stmt.getText(_columnIndexOfKnowSource)
          _result =
              UserEntity(_tmpId,_tmpGender_1,_tmpNickname,_tmpAvatar,_tmpSignature,_tmpBirthMs,_tmpPbLocation,_tmpBodyType_1,_tmpSeekType_1,_tmpFirstDateType_1,_tmpTraitsType_1,_tmpWantBodyType_1,_tmpHeight,_tmpIsRealAuth,_tmpIsPayFee,_tmpVipExpireMs,_tmpJob,_tmpEducationStr,_tmpWechat,_tmpHideWechat,_tmpCandy,_tmpUnderAvatar,_tmpUnderNickname,_tmpUnderSignature,_tmpUnderJob,_tmpUnderWechat,_tmpLastActiveDesc,_tmpIsHeart,_tmpIsBlack,_tmpMinAge,_tmpMaxAge,_tmpMinHeight,_tmpMaxHeight,_tmpKnowSource)
        } else {
          // No matching id: the method returns null rather than throwing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspend: it returns a Flow at once, and the query runs only when the Flow is collected.
   */
  public override fun observerById(id: String): Flow<UserEntity?> {
    val _sql: String = "select * from user_entity where id=? limit 1"
    // inTransaction is false. user_entity is the only table listed, so any write to it, not just
    // to this id, makes the block run again.
    return createFlow(db, false, arrayOf("user_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id comes from the method parameter and is bound again on each re-run.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfBirthMs: Int = getColumnIndexOrThrow(_stmt, "birthMs")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfBodyType: Int = getColumnIndexOrThrow(_stmt, "bodyType")
        val _columnIndexOfSeekType: Int = getColumnIndexOrThrow(_stmt, "seekType")
        val _columnIndexOfFirstDateType: Int = getColumnIndexOrThrow(_stmt, "firstDateType")
        val _columnIndexOfTraitsType: Int = getColumnIndexOrThrow(_stmt, "traitsType")
        val _columnIndexOfWantBodyType: Int = getColumnIndexOrThrow(_stmt, "wantBodyType")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsRealAuth: Int = getColumnIndexOrThrow(_stmt, "isRealAuth")
        val _columnIndexOfIsPayFee: Int = getColumnIndexOrThrow(_stmt, "isPayFee")
        val _columnIndexOfVipExpireMs: Int = getColumnIndexOrThrow(_stmt, "vipExpireMs")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfEducationStr: Int = getColumnIndexOrThrow(_stmt, "educationStr")
        val _columnIndexOfWechat: Int = getColumnIndexOrThrow(_stmt, "wechat")
        val _columnIndexOfHideWechat: Int = getColumnIndexOrThrow(_stmt, "hideWechat")
        val _columnIndexOfCandy: Int = getColumnIndexOrThrow(_stmt, "candy")
        val _columnIndexOfUnderAvatar: Int = getColumnIndexOrThrow(_stmt, "underAvatar")
        val _columnIndexOfUnderNickname: Int = getColumnIndexOrThrow(_stmt, "underNickname")
        val _columnIndexOfUnderSignature: Int = getColumnIndexOrThrow(_stmt, "underSignature")
        val _columnIndexOfUnderJob: Int = getColumnIndexOrThrow(_stmt, "underJob")
        val _columnIndexOfUnderWechat: Int = getColumnIndexOrThrow(_stmt, "underWechat")
        val _columnIndexOfLastActiveDesc: Int = getColumnIndexOrThrow(_stmt, "lastActiveDesc")
        val _columnIndexOfIsHeart: Int = getColumnIndexOrThrow(_stmt, "isHeart")
        val _columnIndexOfIsBlack: Int = getColumnIndexOrThrow(_stmt, "isBlack")
        val _columnIndexOfMinAge: Int = getColumnIndexOrThrow(_stmt, "minAge")
        val _columnIndexOfMaxAge: Int = getColumnIndexOrThrow(_stmt, "maxAge")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfMaxHeight: Int = getColumnIndexOrThrow(_stmt, "maxHeight")
        val _columnIndexOfKnowSource: Int = getColumnIndexOrThrow(_stmt, "knowSource")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGender: Int?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
          }
          // A conversion failure throws inside the flow, so the exception reaches the collector
          // and the flow ends.
          val _tmpGender_1: PbGender = __userTypeConverters.toPbGender(_tmpGender)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbGender', but it was NULL.")
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpBirthMs: Long
          _tmpBirthMs = _stmt.getLong(_columnIndexOfBirthMs)
          val _tmpLocation: ByteArray?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getBlob(_columnIndexOfLocation)
          }
          // As in the one-shot reads, a NULL location yields a null field rather than an error.
          val _tmpPbLocation: PbLocation? =
              __locationTypeConverter.toPbLocation(_tmpLocation)
          val _tmpBodyType: Int?
          if (_stmt.isNull(_columnIndexOfBodyType)) {
            _tmpBodyType = null
          } else {
            _tmpBodyType = _stmt.getLong(_columnIndexOfBodyType).toInt()
          }
          val _tmpBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpSeekType: Int?
          if (_stmt.isNull(_columnIndexOfSeekType)) {
            _tmpSeekType = null
          } else {
            _tmpSeekType = _stmt.getLong(_columnIndexOfSeekType).toInt()
          }
          val _tmpSeekType_1: PbWantType = __userTypeConverters.toPbWantType(_tmpSeekType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbWantType', but it was NULL.")
          val _tmpFirstDateType: Int?
          if (_stmt.isNull(_columnIndexOfFirstDateType)) {
            _tmpFirstDateType = null
          } else {
            _tmpFirstDateType = _stmt.getLong(_columnIndexOfFirstDateType).toInt()
          }
          val _tmpFirstDateType_1: PbFirstDateType =
              __userTypeConverters.toPbFirstDateType(_tmpFirstDateType)
                  ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbFirstDateType', but it was NULL.")
          val _tmpTraitsType: Int?
          if (_stmt.isNull(_columnIndexOfTraitsType)) {
            _tmpTraitsType = null
          } else {
            _tmpTraitsType = _stmt.getLong(_columnIndexOfTraitsType).toInt()
          }
          val _tmpTraitsType_1: PbTraitsType = __userTypeConverters.toPbTraitsType(_tmpTraitsType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbTraitsType', but it was NULL.")
          val _tmpWantBodyType: Int?
          if (_stmt.isNull(_columnIndexOfWantBodyType)) {
            _tmpWantBodyType = null
          } else {
            _tmpWantBodyType = _stmt.getLong(_columnIndexOfWantBodyType).toInt()
          }
          val _tmpWantBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpWantBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsRealAuth: Boolean
          val _tmp: Int
          // Boolean columns decode with the same non-zero rule as elsewhere.
          _tmp = _stmt.getLong(_columnIndexOfIsRealAuth).toInt()
          _tmpIsRealAuth = _tmp != 0
          val _tmpIsPayFee: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPayFee).toInt()
          _tmpIsPayFee = _tmp_1 != 0
          val _tmpVipExpireMs: Long
          _tmpVipExpireMs = _stmt.getLong(_columnIndexOfVipExpireMs)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpEducationStr: String
          _tmpEducationStr = _stmt.getText(_columnIndexOfEducationStr)
          val _tmpWechat: String
          _tmpWechat = _stmt.getText(_columnIndexOfWechat)
          val _tmpHideWechat: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHideWechat).toInt()
          _tmpHideWechat = _tmp_2 != 0
          val _tmpCandy: Float
          _tmpCandy = _stmt.getDouble(_columnIndexOfCandy).toFloat()
          val _tmpUnderAvatar: String
          _tmpUnderAvatar = _stmt.getText(_columnIndexOfUnderAvatar)
          val _tmpUnderNickname: String
          _tmpUnderNickname = _stmt.getText(_columnIndexOfUnderNickname)
          val _tmpUnderSignature: String
          _tmpUnderSignature = _stmt.getText(_columnIndexOfUnderSignature)
          val _tmpUnderJob: String
          _tmpUnderJob = _stmt.getText(_columnIndexOfUnderJob)
          val _tmpUnderWechat: String
          _tmpUnderWechat = _stmt.getText(_columnIndexOfUnderWechat)
          val _tmpLastActiveDesc: String
          _tmpLastActiveDesc = _stmt.getText(_columnIndexOfLastActiveDesc)
          val _tmpIsHeart: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsHeart).toInt()
          _tmpIsHeart = _tmp_3 != 0
          val _tmpIsBlack: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsBlack).toInt()
          _tmpIsBlack = _tmp_4 != 0
          val _tmpMinAge: Int
          _tmpMinAge = _stmt.getLong(_columnIndexOfMinAge).toInt()
          val _tmpMaxAge: Int
          _tmpMaxAge = _stmt.getLong(_columnIndexOfMaxAge).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpMaxHeight: Int
          _tmpMaxHeight = _stmt.getLong(_columnIndexOfMaxHeight).toInt()
          val _tmpKnowSource: String
          _tmpKnowSource = _stmt.getText(_columnIndexOfKnowSource)
          // Built with the same positional constructor call as the other reads; a constructor
          // change must be applied in all four places.
          _result =
              UserEntity(_tmpId,_tmpGender_1,_tmpNickname,_tmpAvatar,_tmpSignature,_tmpBirthMs,_tmpPbLocation,_tmpBodyType_1,_tmpSeekType_1,_tmpFirstDateType_1,_tmpTraitsType_1,_tmpWantBodyType_1,_tmpHeight,_tmpIsRealAuth,_tmpIsPayFee,_tmpVipExpireMs,_tmpJob,_tmpEducationStr,_tmpWechat,_tmpHideWechat,_tmpCandy,_tmpUnderAvatar,_tmpUnderNickname,_tmpUnderSignature,_tmpUnderJob,_tmpUnderWechat,_tmpLastActiveDesc,_tmpIsHeart,_tmpIsBlack,_tmpMinAge,_tmpMaxAge,_tmpMinHeight,_tmpMaxHeight,_tmpKnowSource)
        } else {
          // The row is absent, or was deleted since the last emission.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built at call time because the number of placeholders depends on ids.size.
   */
  public override suspend fun findByIds(ids: Array<String>): List<UserEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("select * from user_entity where id in (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one ? per id, separated by commas. For three ids the SQL becomes
    // select * from user_entity where id in (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameters start at 1, and the index advances once per id, so ids[0] binds to ?1
        // and ids[2] to ?3.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "signature")
        val _columnIndexOfBirthMs: Int = getColumnIndexOrThrow(_stmt, "birthMs")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfBodyType: Int = getColumnIndexOrThrow(_stmt, "bodyType")
        val _columnIndexOfSeekType: Int = getColumnIndexOrThrow(_stmt, "seekType")
        val _columnIndexOfFirstDateType: Int = getColumnIndexOrThrow(_stmt, "firstDateType")
        val _columnIndexOfTraitsType: Int = getColumnIndexOrThrow(_stmt, "traitsType")
        val _columnIndexOfWantBodyType: Int = getColumnIndexOrThrow(_stmt, "wantBodyType")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfIsRealAuth: Int = getColumnIndexOrThrow(_stmt, "isRealAuth")
        val _columnIndexOfIsPayFee: Int = getColumnIndexOrThrow(_stmt, "isPayFee")
        val _columnIndexOfVipExpireMs: Int = getColumnIndexOrThrow(_stmt, "vipExpireMs")
        val _columnIndexOfJob: Int = getColumnIndexOrThrow(_stmt, "job")
        val _columnIndexOfEducationStr: Int = getColumnIndexOrThrow(_stmt, "educationStr")
        val _columnIndexOfWechat: Int = getColumnIndexOrThrow(_stmt, "wechat")
        val _columnIndexOfHideWechat: Int = getColumnIndexOrThrow(_stmt, "hideWechat")
        val _columnIndexOfCandy: Int = getColumnIndexOrThrow(_stmt, "candy")
        val _columnIndexOfUnderAvatar: Int = getColumnIndexOrThrow(_stmt, "underAvatar")
        val _columnIndexOfUnderNickname: Int = getColumnIndexOrThrow(_stmt, "underNickname")
        val _columnIndexOfUnderSignature: Int = getColumnIndexOrThrow(_stmt, "underSignature")
        val _columnIndexOfUnderJob: Int = getColumnIndexOrThrow(_stmt, "underJob")
        val _columnIndexOfUnderWechat: Int = getColumnIndexOrThrow(_stmt, "underWechat")
        val _columnIndexOfLastActiveDesc: Int = getColumnIndexOrThrow(_stmt, "lastActiveDesc")
        val _columnIndexOfIsHeart: Int = getColumnIndexOrThrow(_stmt, "isHeart")
        val _columnIndexOfIsBlack: Int = getColumnIndexOrThrow(_stmt, "isBlack")
        val _columnIndexOfMinAge: Int = getColumnIndexOrThrow(_stmt, "minAge")
        val _columnIndexOfMaxAge: Int = getColumnIndexOrThrow(_stmt, "maxAge")
        val _columnIndexOfMinHeight: Int = getColumnIndexOrThrow(_stmt, "minHeight")
        val _columnIndexOfMaxHeight: Int = getColumnIndexOrThrow(_stmt, "maxHeight")
        val _columnIndexOfKnowSource: Int = getColumnIndexOrThrow(_stmt, "knowSource")
        // Rows come back in table order, not in the order of ids. An id with no row is simply
        // missing, and an id listed twice still yields its row only once.
        val _result: MutableList<UserEntity> = mutableListOf()
        while (_stmt.step()) {
          // Named _item_1 so it does not clash with the loop variable _item used for binding
          // above.
          val _item_1: UserEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpGender: Int?
          if (_stmt.isNull(_columnIndexOfGender)) {
            _tmpGender = null
          } else {
            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
          }
          // As in the other reads, one row that cannot be decoded aborts the whole call.
          val _tmpGender_1: PbGender = __userTypeConverters.toPbGender(_tmpGender)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbGender', but it was NULL.")
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatar: String
          _tmpAvatar = _stmt.getText(_columnIndexOfAvatar)
          val _tmpSignature: String
          _tmpSignature = _stmt.getText(_columnIndexOfSignature)
          val _tmpBirthMs: Long
          _tmpBirthMs = _stmt.getLong(_columnIndexOfBirthMs)
          val _tmpLocation: ByteArray?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpLocation = null
          } else {
            _tmpLocation = _stmt.getBlob(_columnIndexOfLocation)
          }
          // Location decoding tolerates NULL here exactly as in getAllUsers.
          val _tmpPbLocation: PbLocation? =
              __locationTypeConverter.toPbLocation(_tmpLocation)
          val _tmpBodyType: Int?
          if (_stmt.isNull(_columnIndexOfBodyType)) {
            _tmpBodyType = null
          } else {
            _tmpBodyType = _stmt.getLong(_columnIndexOfBodyType).toInt()
          }
          val _tmpBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpSeekType: Int?
          if (_stmt.isNull(_columnIndexOfSeekType)) {
            _tmpSeekType = null
          } else {
            _tmpSeekType = _stmt.getLong(_columnIndexOfSeekType).toInt()
          }
          val _tmpSeekType_1: PbWantType = __userTypeConverters.toPbWantType(_tmpSeekType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbWantType', but it was NULL.")
          val _tmpFirstDateType: Int?
          if (_stmt.isNull(_columnIndexOfFirstDateType)) {
            _tmpFirstDateType = null
          } else {
            _tmpFirstDateType = _stmt.getLong(_columnIndexOfFirstDateType).toInt()
          }
          val _tmpFirstDateType_1: PbFirstDateType =
              __userTypeConverters.toPbFirstDateType(_tmpFirstDateType)
                  ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbFirstDateType', but it was NULL.")
          val _tmpTraitsType: Int?
          if (_stmt.isNull(_columnIndexOfTraitsType)) {
            _tmpTraitsType = null
          } else {
            _tmpTraitsType = _stmt.getLong(_columnIndexOfTraitsType).toInt()
          }
          val _tmpTraitsType_1: PbTraitsType = __userTypeConverters.toPbTraitsType(_tmpTraitsType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbTraitsType', but it was NULL.")
          val _tmpWantBodyType: Int?
          if (_stmt.isNull(_columnIndexOfWantBodyType)) {
            _tmpWantBodyType = null
          } else {
            _tmpWantBodyType = _stmt.getLong(_columnIndexOfWantBodyType).toInt()
          }
          val _tmpWantBodyType_1: PbBodyType = __userTypeConverters.toPbBodyType(_tmpWantBodyType)
              ?: error("Expected NON-NULL 'io.modifier.kmp.chat.pb.PbBodyType', but it was NULL.")
          val _tmpHeight: Int
          _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          val _tmpIsRealAuth: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsRealAuth).toInt()
          _tmpIsRealAuth = _tmp != 0
          val _tmpIsPayFee: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPayFee).toInt()
          _tmpIsPayFee = _tmp_1 != 0
          val _tmpVipExpireMs: Long
          _tmpVipExpireMs = _stmt.getLong(_columnIndexOfVipExpireMs)
          val _tmpJob: String
          _tmpJob = _stmt.getText(_columnIndexOfJob)
          val _tmpEducationStr: String
          _tmpEducationStr = _stmt.getText(_columnIndexOfEducationStr)
          val _tmpWechat: String
          _tmpWechat = _stmt.getText(_columnIndexOfWechat)
          val _tmpHideWechat: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHideWechat).toInt()
          _tmpHideWechat = _tmp_2 != 0
          val _tmpCandy: Float
          // Float narrowing as in the other reads.
          _tmpCandy = _stmt.getDouble(_columnIndexOfCandy).toFloat()
          val _tmpUnderAvatar: String
          _tmpUnderAvatar = _stmt.getText(_columnIndexOfUnderAvatar)
          val _tmpUnderNickname: String
          _tmpUnderNickname = _stmt.getText(_columnIndexOfUnderNickname)
          val _tmpUnderSignature: String
          _tmpUnderSignature = _stmt.getText(_columnIndexOfUnderSignature)
          val _tmpUnderJob: String
          _tmpUnderJob = _stmt.getText(_columnIndexOfUnderJob)
          val _tmpUnderWechat: String
          _tmpUnderWechat = _stmt.getText(_columnIndexOfUnderWechat)
          val _tmpLastActiveDesc: String
          _tmpLastActiveDesc = _stmt.getText(_columnIndexOfLastActiveDesc)
          val _tmpIsHeart: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsHeart).toInt()
          _tmpIsHeart = _tmp_3 != 0
          val _tmpIsBlack: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsBlack).toInt()
          _tmpIsBlack = _tmp_4 != 0
          val _tmpMinAge: Int
          _tmpMinAge = _stmt.getLong(_columnIndexOfMinAge).toInt()
          val _tmpMaxAge: Int
          _tmpMaxAge = _stmt.getLong(_columnIndexOfMaxAge).toInt()
          val _tmpMinHeight: Int
          _tmpMinHeight = _stmt.getLong(_columnIndexOfMinHeight).toInt()
          val _tmpMaxHeight: Int
          _tmpMaxHeight = _stmt.getLong(_columnIndexOfMaxHeight).toInt()
          val _tmpKnowSource: String
          _tmpKnowSource = _stmt.getText(_columnIndexOfKnowSource)
          // Same constructor order as the other three reads.
          _item_1 = UserEntity(_tmpId,_tmpGender_1,_tmpNickname,_tmpAvatar,_tmpSignature,_tmpBirthMs,_tmpPbLocation,_tmpBodyType_1,_tmpSeekType_1,_tmpFirstDateType_1,_tmpTraitsType_1,_tmpWantBodyType_1,_tmpHeight,_tmpIsRealAuth,_tmpIsPayFee,_tmpVipExpireMs,_tmpJob,_tmpEducationStr,_tmpWechat,_tmpHideWechat,_tmpCandy,_tmpUnderAvatar,_tmpUnderNickname,_tmpUnderSignature,_tmpUnderJob,_tmpUnderWechat,_tmpLastActiveDesc,_tmpIsHeart,_tmpIsBlack,_tmpMinAge,_tmpMaxAge,_tmpMinHeight,_tmpMaxHeight,_tmpKnowSource)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the IN list the same way as findByIds, but on a writable connection inside a
   * transaction.
   */
  public override suspend fun deleteByIds(ids: Array<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("delete from user_entity where id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The lambda's last expression, the changed-row count, becomes the method's Int result.
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each id binds to the next placeholder in turn, starting at 1.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A DELETE returns no rows, so one step runs it to completion.
        _stmt.step()
        // Counts the rows the last statement on this connection changed. For ids a, b and c where
        // only a and c exist, the result is 2.
        getTotalChangedRows(_connection)
      } finally {
        // The statement is closed before the transaction ends, whether the delete succeeded or
        // threw.
        _stmt.close()
      }
    }
  }

  /**
   * Empty because both converters are constructed by this class itself, so none has to be supplied
   * from outside.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
