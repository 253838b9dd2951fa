/*
 * Persists LatelyIdPhotoSize rows in the `LatelyIdPhotoSize` table, using the same layout as the
 * IdPhotoSize DAO. The init block builds a replace-on-conflict insertion adapter and a
 * delete-by-id adapter. Writes get per-call transactions, and raw-query reads map cursor rows
 * through one converter. The difference is four nullable columns: sizeSubType, width, height and
 * units. The binder writes these as SQL NULL and the converter reads them back as null.
 * upsertRecent runs the base class logic inside a single transaction.
 */
package com.lornera.lib_database.idPhoto.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize
import app.idphoto.dao.LatelyIdPhotoSizeDao

@Suppress(names = ["ClassName", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "LocalVariableName",
    "FunctionName", "MayBeConstant", "SimplifyStringTemplate"])
/**
 * Implements the abstract LatelyIdPhotoSizeDao. Every method except upsertRecent first calls
 * assertNotSuspendingTransaction, which throws when called from within a suspending transaction's
 * context.
 */
public class LatelyIdPhotoSizeDao_Impl(
  __db: RoomDatabase,
) : LatelyIdPhotoSizeDao() {
  private val __db: RoomDatabase

  /**
   * insertOne, insertAll and insertMany all share this adapter, so each of them replaces a
   * conflicting row rather than failing.
   */
  private val __insertionAdapterOfLatelyIdPhotoSize: EntityInsertionAdapter<LatelyIdPhotoSize>

  /**
   * Both delete overloads use this adapter. Only entity.id is bound, so the other fields never
   * affect which row is removed.
   */
  private val __deletionAdapterOfLatelyIdPhotoSize: EntityDeletionOrUpdateAdapter<LatelyIdPhotoSize>
  init {
    this.__db = __db
    this.__insertionAdapterOfLatelyIdPhotoSize = object : EntityInsertionAdapter<LatelyIdPhotoSize>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key. For example, id = 0 adds
      // a new row, while id = 12 overwrites the existing row 12 through OR REPLACE.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `LatelyIdPhotoSize` (`id`,`userId`,`sizeType`,`sizeSubType`,`width`,`height`,`units`,`dpi`,`maxSize`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      // The ten bind indexes must match the column list in createQuery one to one. Shifting a
      // single index would store values under the wrong columns.
      override fun bind(statement: SupportSQLiteStatement, entity: LatelyIdPhotoSize) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindString(3, entity.sizeType)
        // Nullable fields are checked first because bindString and bindLong take non-null values.
        // For example, sizeSubType = null stores SQL NULL in column 4, and width = 35 stores 35L
        // in column 5.
        val _tmpSizeSubType: String? = entity.sizeSubType
        if (_tmpSizeSubType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSizeSubType)
        }
        val _tmpWidth: Int? = entity.width
        if (_tmpWidth == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpWidth.toLong())
        }
        val _tmpHeight: Int? = entity.height
        if (_tmpHeight == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpHeight.toLong())
        }
        val _tmpUnits: String? = entity.units
        if (_tmpUnits == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpUnits)
        }
        // dpi, maxSize and createTime are non-null on the entity, so they bind directly without a
        // null check.
        statement.bindLong(8, entity.dpi.toLong())
        statement.bindLong(9, entity.maxSize.toLong())
        statement.bindLong(10, entity.createTime)
      }
    }
    this.__deletionAdapterOfLatelyIdPhotoSize = object : EntityDeletionOrUpdateAdapter<LatelyIdPhotoSize>(__db) {
      override fun createQuery(): String = "DELETE FROM `LatelyIdPhotoSize` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: LatelyIdPhotoSize) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Inserts every entity in one transaction and returns the row ids in argument order. An
   * exception skips setTransactionSuccessful, so endTransaction discards all of them.
   */
  public override fun insertMany(vararg objs: LatelyIdPhotoSize): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray? = __insertionAdapterOfLatelyIdPhotoSize.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads column 0 of the first cursor row as the result, or returns 0 when the query yields no
   * row. The value is therefore whatever the query selects first.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<LatelyIdPhotoSize> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // The list is presized from getCount. moveToNext begins before the first row, so every row
      // is converted, and an empty cursor yields an empty list.
      val _result: MutableList<LatelyIdPhotoSize> = ArrayList<LatelyIdPhotoSize>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LatelyIdPhotoSize
        _item = __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityLatelyIdPhotoSize(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun insertAll(objList: List<LatelyIdPhotoSize>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfLatelyIdPhotoSize.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the same first-row, first-column reading as executeRawDelete, giving 0 when nothing comes
   * back.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Wraps the base implementation in a single transaction, so its reads and writes commit together
   * or roll back together on an exception.
   */
  public override fun upsertRecent(
    userId: Long,
    maxLimit: Int,
    idPhotoSize: LatelyIdPhotoSize,
  ) {
    __db.beginTransaction()
    try {
      super.upsertRecent(userId, maxLimit, idPhotoSize)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Resolves every column by name, so the caller's projection order does not matter. sizeType is
   * non-null and throws IllegalStateException if absent. dpi, maxSize, createTime, id and userId
   * fall back to 0 or 0L when absent.
   */
  public fun __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityLatelyIdPhotoSize(cursor: Cursor): LatelyIdPhotoSize {
    val _columnIndexOfId: Int = getColumnIndex(cursor, "id")
    val _columnIndexOfUserId: Int = getColumnIndex(cursor, "userId")
    val _columnIndexOfSizeType: Int = getColumnIndex(cursor, "sizeType")
    val _columnIndexOfSizeSubType: Int = getColumnIndex(cursor, "sizeSubType")
    val _columnIndexOfWidth: Int = getColumnIndex(cursor, "width")
    val _columnIndexOfHeight: Int = getColumnIndex(cursor, "height")
    val _columnIndexOfUnits: Int = getColumnIndex(cursor, "units")
    val _columnIndexOfDpi: Int = getColumnIndex(cursor, "dpi")
    val _columnIndexOfMaxSize: Int = getColumnIndex(cursor, "maxSize")
    val _columnIndexOfCreateTime: Int = getColumnIndex(cursor, "createTime")
    val _cursorResult: LatelyIdPhotoSize
    // For the four nullable fields, both an absent column and a stored NULL give null. isNull is
    // checked before reading, so a NULL width comes back as null rather than being read as a
    // number.
    _cursorResult = LatelyIdPhotoSize(
        if (_columnIndexOfId == -1) 0L else cursor.getLong(_columnIndexOfId),
        if (_columnIndexOfUserId == -1) 0L else cursor.getLong(_columnIndexOfUserId),
        if (_columnIndexOfSizeType == -1) error("Missing value for a NON-NULL column 'sizeType', found NULL value instead.")
        else cursor.getString(_columnIndexOfSizeType),
        if (_columnIndexOfSizeSubType == -1 || cursor.isNull(_columnIndexOfSizeSubType)) null
        else cursor.getString(_columnIndexOfSizeSubType),
        if (_columnIndexOfWidth == -1 || cursor.isNull(_columnIndexOfWidth)) null
        else cursor.getInt(_columnIndexOfWidth),
        if (_columnIndexOfHeight == -1 || cursor.isNull(_columnIndexOfHeight)) null
        else cursor.getInt(_columnIndexOfHeight),
        if (_columnIndexOfUnits == -1 || cursor.isNull(_columnIndexOfUnits)) null
        else cursor.getString(_columnIndexOfUnits),
        if (_columnIndexOfDpi == -1) 0 else cursor.getInt(_columnIndexOfDpi),
        if (_columnIndexOfMaxSize == -1) 0 else cursor.getInt(_columnIndexOfMaxSize),
        if (_columnIndexOfCreateTime == -1) 0L else cursor.getLong(_columnIndexOfCreateTime)
    )
    return _cursorResult
  }

  /**
   * Builds an entity from the first row only; extra rows are ignored and an empty cursor gives
   * null.
   */
  public override fun queryOne(query: SupportSQLiteQuery): LatelyIdPhotoSize? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: LatelyIdPhotoSize?
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityLatelyIdPhotoSize(_cursor)
      } else {
        // An empty result returns null, as the nullable return type allows.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the inserted row id, which is the SQLite-assigned key when obj.id is 0.
   */
  public override fun insertOne(obj: LatelyIdPhotoSize): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfLatelyIdPhotoSize.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes the row whose id equals obj.id; when no row matches, the table stays unchanged and
   * nothing is thrown.
   */
  public override fun delete(obj: LatelyIdPhotoSize) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfLatelyIdPhotoSize.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes each entity's row in one transaction, so a failure rolls back the earlier deletes too.
   * An empty list changes nothing.
   */
  public override fun delete(obj: List<LatelyIdPhotoSize>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfLatelyIdPhotoSize.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every field maps directly to a Long, Int or String column, so
     * no type converters are required.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<*>>()
  }
}
