/*
 * Stores, reads and deletes Sealdb rows through a RoomDatabase, identifying rows for deletion by
 * the string sealId. Two adapters built in init hold the write SQL: an INSERT OR REPLACE over nine
 * columns and a DELETE on sealId. Insert and delete methods run the adapters inside explicit
 * transactions. Query methods run caller-supplied SQL and map rows through one private converter,
 * which refuses rows lacking sealId, path or subType and gives any other unselected column a
 * default.
 */
package com.lornera.lib_database.doc.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import doc.dao.SealDao
import com.lornera.lib_database.doc.entity.Sealdb

@Suppress("UNCHECKED_CAST")
public class SealdbDao_Impl(
  __db: RoomDatabase,
) : SealDao() {
  private val __db: RoomDatabase

  /**
   * On a conflict with an existing row, REPLACE removes that row and writes all nine columns from
   * the new entity, so nullable fields left null overwrite stored values.
   */
  private val __insertionAdapterOfSealdb: EntityInsertionAdapter<Sealdb>

  /**
   * Matches on sealId only, and the entity's other fields are ignored.
   */
  private val __deletionAdapterOfSealdb: EntityDeletionOrUpdateAdapter<Sealdb>
  init {
    this.__db = __db
    this.__insertionAdapterOfSealdb = object : EntityInsertionAdapter<Sealdb>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Sealdb` (`sealId`,`path`,`userId`,`subType`,`createTime`,`rotate`,`sizeScale`,`percentX`,`percentY`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 9 follow the column list in createQuery. sealId, path and subType go
      // through bindString and are non-null here, while userId and createTime bind SQL NULL when
      // null.
      override fun bind(statement: SupportSQLiteStatement, entity: Sealdb) {
        statement.bindString(1, entity.sealId)
        statement.bindString(2, entity.path)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpUserId)
        }
        statement.bindString(4, entity.subType)
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreateTime)
        }
        // The four Float fields are widened to Double for binding. For example, 0.1f is stored as
        // 0.10000000149011612, and getFloat in the converter narrows it back to 0.1f.
        statement.bindDouble(6, entity.rotate.toDouble())
        statement.bindDouble(7, entity.sizeScale.toDouble())
        statement.bindDouble(8, entity.percentX.toDouble())
        statement.bindDouble(9, entity.percentY.toDouble())
      }
    }
    this.__deletionAdapterOfSealdb = object : EntityDeletionOrUpdateAdapter<Sealdb>(__db) {
      override fun createQuery(): String =
          "DELETE FROM `Sealdb` WHERE `sealId` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: Sealdb) {
        statement.bindString(1, entity.sealId)
      }
    }
  }

  public override fun queryOne(query: SupportSQLiteQuery): Sealdb? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Sealdb?
      // Only the first row is used. An empty result returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comLorneraLibDatabaseDocEntitySealdb(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closed in finally, so the cursor is released even when the converter throws for an
      // unselected non-null column.
      _cursor.close()
    }
  }

  /**
   * Returns the numeric row id reported by the insert, not the sealId string.
   */
  public override fun insertOne(obj: Sealdb): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfSealdb.insertAndReturnId(obj)
      // Committed only after the insert returns. If the insert throws, this line is skipped and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertMany(vararg objs: Sealdb): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All entities go in one transaction, so either all are stored or, on an exception, none.
      // Ids follow argument order.
      val _result: LongArray = __insertionAdapterOfSealdb.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertAll(objList: List<Sealdb>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Uses the same all-or-nothing transaction as insertMany, with ids in list order.
      val _result: List<Long> = __insertionAdapterOfSealdb.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: Sealdb) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Removes the row whose sealId equals obj.sealId. If none matches, nothing changes and no
      // error is raised.
      __deletionAdapterOfSealdb.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: List<Sealdb>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Each element is deleted by sealId inside one transaction, so a failure part-way keeps
      // every row.
      __deletionAdapterOfSealdb.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<Sealdb> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Pre-sized to the row count. An empty result yields an empty list, never null.
      val _result: MutableList<Sealdb> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: Sealdb
        _item = __entityCursorConverter_comLorneraLibDatabaseDocEntitySealdb(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns column 0 of the first result row as an Int, or 0 when the query returns no rows. For
   * example, a single-row result of 2 gives 2.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      var _result: Int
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
   * Identical cursor handling to executeRawUpdate: it reads column 0 of the first row, or returns
   * 0 when there is no row.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      var _result: Int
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

  // Builds an entity from the current row; missing non-null columns fail, others take default values.
  private fun __entityCursorConverter_comLorneraLibDatabaseDocEntitySealdb(cursor: Cursor):
      Sealdb {
    // Indexes are resolved by name on each call, so columns may come in any order. A value of -1
    // marks one the query did not select.
    val _columnIndexOfSealId: Int = getColumnIndex(cursor, "sealId")
    val _columnIndexOfPath: Int = getColumnIndex(cursor, "path")
    val _columnIndexOfUserId: Int = getColumnIndex(cursor, "userId")
    val _columnIndexOfSubType: Int = getColumnIndex(cursor, "subType")
    val _columnIndexOfCreateTime: Int = getColumnIndex(cursor, "createTime")
    val _columnIndexOfRotate: Int = getColumnIndex(cursor, "rotate")
    val _columnIndexOfSizeScale: Int = getColumnIndex(cursor, "sizeScale")
    val _columnIndexOfPercentX: Int = getColumnIndex(cursor, "percentX")
    val _columnIndexOfPercentY: Int = getColumnIndex(cursor, "percentY")
    val _tmpSealId: String
    // error() throws IllegalStateException, so queryOne and queryList fail rather than build a
    // Sealdb without sealId. path and subType below follow the same rule.
    if (_columnIndexOfSealId == -1) {
      error("Missing value for a NON-NULL column 'sealId', found NULL value instead.")
    } else {
      _tmpSealId = cursor.getString(_columnIndexOfSealId)
    }
    val _tmpPath: String
    if (_columnIndexOfPath == -1) {
      error("Missing value for a NON-NULL column 'path', found NULL value instead.")
    } else {
      _tmpPath = cursor.getString(_columnIndexOfPath)
    }
    // An unselected userId and a stored NULL both give null.
    val _tmpUserId: Long?
    if (_columnIndexOfUserId == -1) {
      _tmpUserId = null
    } else {
      if (cursor.isNull(_columnIndexOfUserId)) {
        _tmpUserId = null
      } else {
        _tmpUserId = cursor.getLong(_columnIndexOfUserId)
      }
    }
    val _tmpSubType: String
    if (_columnIndexOfSubType == -1) {
      error("Missing value for a NON-NULL column 'subType', found NULL value instead.")
    } else {
      _tmpSubType = cursor.getString(_columnIndexOfSubType)
    }
    val _tmpCreateTime: Long?
    if (_columnIndexOfCreateTime == -1) {
      _tmpCreateTime = null
    } else {
      if (cursor.isNull(_columnIndexOfCreateTime)) {
        _tmpCreateTime = null
      } else {
        _tmpCreateTime = cursor.getLong(_columnIndexOfCreateTime)
      }
    }
    // Float columns default to 0f when unselected. For example, a query selecting only sealId,
    // path and subType yields rotate, sizeScale, percentX and percentY of 0f, with userId and
    // createTime null.
    val _tmpRotate: Float
    if (_columnIndexOfRotate == -1) {
      _tmpRotate = 0f
    } else {
      _tmpRotate = cursor.getFloat(_columnIndexOfRotate)
    }
    val _tmpSizeScale: Float
    if (_columnIndexOfSizeScale == -1) {
      _tmpSizeScale = 0f
    } else {
      _tmpSizeScale = cursor.getFloat(_columnIndexOfSizeScale)
    }
    val _tmpPercentX: Float
    if (_columnIndexOfPercentX == -1) {
      _tmpPercentX = 0f
    } else {
      _tmpPercentX = cursor.getFloat(_columnIndexOfPercentX)
    }
    val _tmpPercentY: Float
    if (_columnIndexOfPercentY == -1) {
      _tmpPercentY = 0f
    } else {
      _tmpPercentY = cursor.getFloat(_columnIndexOfPercentY)
    }
    // Arguments are positional, in constructor order: sealId, path, userId, subType, createTime,
    // rotate, sizeScale, percentX, percentY.
    return Sealdb(_tmpSealId,_tmpPath,_tmpUserId,_tmpSubType,_tmpCreateTime,_tmpRotate,_tmpSizeScale,_tmpPercentX,_tmpPercentY)
  }

  /**
   * Reports no type converters because every column maps directly to a String, Long or Float.
   */
  public companion object {
    @JvmStatic
    public fun getTypeConverters(): List<Class<*>> = emptyList()
  }
}
