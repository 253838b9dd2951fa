/*
 * Stores and reads IdPhotoSize rows in the `IdPhotoSize` table of a RoomDatabase. The init block
 * builds two adapters once: an INSERT OR REPLACE adapter shared by the insert methods, and a
 * delete-by-id adapter shared by both delete overloads. Each write runs in its own begin,
 * mark-successful, end transaction, so an exception rolls the whole call back. Reads take a
 * caller-built SupportSQLiteQuery, walk its cursor through one shared row converter and close the
 * cursor in finally. upsertRecent runs the base class logic inside a transaction.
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
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize
import app.idphoto.dao.IdPhotoSizeDao

@Suppress(names = ["ClassName", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "LocalVariableName",
    "FunctionName", "MayBeConstant", "SimplifyStringTemplate"])
/**
 * Implements the abstract IdPhotoSizeDao. Every method except upsertRecent first calls
 * assertNotSuspendingTransaction, which throws if called from within a suspending transaction's
 * context.
 */
public class IdPhotoSizeDao_Impl(
  __db: RoomDatabase,
) : IdPhotoSizeDao() {
  private val __db: RoomDatabase

  /**
   * The three insert methods all use this adapter, so they share the same replace-on-conflict
   * behaviour.
   */
  private val __insertionAdapterOfIdPhotoSize: EntityInsertionAdapter<IdPhotoSize>

  /**
   * Both delete overloads use this adapter. It matches rows by id alone, so the entity's other
   * fields play no part.
   */
  private val __deletionAdapterOfIdPhotoSize: EntityDeletionOrUpdateAdapter<IdPhotoSize>
  init {
    this.__db = __db
    this.__insertionAdapterOfIdPhotoSize = object : EntityInsertionAdapter<IdPhotoSize>(__db) {
      // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns the key itself. For example, id =
      // 0 gets a new row, while id = 7 replaces any existing row 7 through OR REPLACE.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `IdPhotoSize` (`id`,`userId`,`width`,`height`,`units`,`dpi`,`maxSize`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind indexes 1 to 8 must follow the column order in createQuery. Int fields are widened
      // with toLong because bindLong is the only integer binder.
      override fun bind(statement: SupportSQLiteStatement, entity: IdPhotoSize) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.userId)
        statement.bindLong(3, entity.width.toLong())
        statement.bindLong(4, entity.height.toLong())
        statement.bindString(5, entity.units)
        statement.bindLong(6, entity.dpi.toLong())
        statement.bindLong(7, entity.maxSize.toLong())
        statement.bindLong(8, entity.createTime)
      }
    }
    this.__deletionAdapterOfIdPhotoSize = object : EntityDeletionOrUpdateAdapter<IdPhotoSize>(__db) {
      override fun createQuery(): String = "DELETE FROM `IdPhotoSize` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: IdPhotoSize) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Inserts all entities in one transaction and returns their row ids in argument order. If any
   * insert throws, endTransaction runs without the success mark and none of the rows are kept.
   */
  public override fun insertMany(vararg objs: IdPhotoSize): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray? = __insertionAdapterOfIdPhotoSize.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the query as a read and returns the Int in column 0 of the first row. If the cursor has
   * no rows, it returns 0, so the result is whatever the query selects first.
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

  public override fun queryList(query: SupportSQLiteQuery): List<IdPhotoSize> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // getCount presizes the list. moveToNext starts before the first row, so every row is
      // converted, and an empty result gives an empty list.
      val _result: MutableList<IdPhotoSize> = ArrayList<IdPhotoSize>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: IdPhotoSize
        _item = __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityIdPhotoSize(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun insertAll(objList: List<IdPhotoSize>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfIdPhotoSize.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads its result the same way as executeRawDelete: the first column of the first row, or 0
   * when no row comes back.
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
   * Holds one transaction around the base implementation, so its steps commit together or all roll
   * back if it throws.
   */
  public override fun upsertRecent(
    userId: Long,
    maxLimit: Int,
    idPhotoSize: IdPhotoSize,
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
   * Looks up each column by name, so any projection order works. A column absent from the cursor
   * (index -1) falls back to 0 or 0L, except units, which throws IllegalStateException through
   * error().
   */
  public fun __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityIdPhotoSize(cursor: Cursor): IdPhotoSize {
    val _columnIndexOfId: Int = getColumnIndex(cursor, "id")
    val _columnIndexOfUserId: Int = getColumnIndex(cursor, "userId")
    val _columnIndexOfWidth: Int = getColumnIndex(cursor, "width")
    val _columnIndexOfHeight: Int = getColumnIndex(cursor, "height")
    val _columnIndexOfUnits: Int = getColumnIndex(cursor, "units")
    val _columnIndexOfDpi: Int = getColumnIndex(cursor, "dpi")
    val _columnIndexOfMaxSize: Int = getColumnIndex(cursor, "maxSize")
    val _columnIndexOfCreateTime: Int = getColumnIndex(cursor, "createTime")
    val _cursorResult: IdPhotoSize
    _cursorResult = IdPhotoSize(
        if (_columnIndexOfId == -1) 0L else cursor.getLong(_columnIndexOfId),
        if (_columnIndexOfUserId == -1) 0L else cursor.getLong(_columnIndexOfUserId),
        if (_columnIndexOfWidth == -1) 0 else cursor.getInt(_columnIndexOfWidth),
        if (_columnIndexOfHeight == -1) 0 else cursor.getInt(_columnIndexOfHeight),
        if (_columnIndexOfUnits == -1) error("Missing value for a NON-NULL column 'units', found NULL value instead.")
        else cursor.getString(_columnIndexOfUnits),
        if (_columnIndexOfDpi == -1) 0 else cursor.getInt(_columnIndexOfDpi),
        if (_columnIndexOfMaxSize == -1) 0 else cursor.getInt(_columnIndexOfMaxSize),
        if (_columnIndexOfCreateTime == -1) 0L else cursor.getLong(_columnIndexOfCreateTime)
    )
    return _cursorResult
  }

  /**
   * Converts only the first row; any further rows the query returns are ignored.
   */
  public override fun queryOne(query: SupportSQLiteQuery): IdPhotoSize? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: IdPhotoSize?
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_lorneRaLibDatabaseIdPhotoEntityIdPhotoSize(_cursor)
      } else {
        // An empty result returns null, matching the nullable return type.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the row id from the insert, which is the SQLite-assigned key when obj.id is 0.
   */
  public override fun insertOne(obj: IdPhotoSize): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfIdPhotoSize.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: IdPhotoSize) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfIdPhotoSize.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes every entity's row in one transaction, so a failure partway through also undoes the
   * earlier deletes. An empty list changes nothing.
   */
  public override fun delete(obj: List<IdPhotoSize>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfIdPhotoSize.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public companion object {
    /**
     * Empty, because every column maps straight to a Long, Int or String and needs no type
     * converter.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<*>>()
  }
}
