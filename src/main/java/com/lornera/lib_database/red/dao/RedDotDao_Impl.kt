/*
 * Implements RedDotDao on a Room database and keeps RedDot objects in the RedDot table. Writes go
 * through two adapters built once in init. One is an insert-or-replace adapter that binds all
 * seven columns in a fixed order, and the other is a delete adapter keyed by id. Each write runs
 * in its own transaction, which is marked successful only after the adapter call returns. Reads
 * run SupportSQLiteQuery objects supplied by the caller, and readRedDot turns each row into a
 * RedDot; the cursor is closed on every path. Every method first asserts that it is not running
 * inside a suspending transaction.
 */
package com.lornera.lib_database.red.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import dao.RedDotDao
import reddot.model.RedDot
import java.util.ArrayList

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RedDotDao_Impl(
    __db: RoomDatabase,
) : RedDotDao() {
  /**
   * Shared by both adapters and every query; each write opens and closes its transaction on this
   * database.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfRedDot: EntityInsertionAdapter<RedDot>

  private val __deletionAdapterOfRedDot: EntityDeletionOrUpdateAdapter<RedDot>
  init {
    this.__db = __db
    // OR REPLACE means a row that conflicts with an existing key replaces that row instead of
    // failing the insert.
    this.__insertionAdapterOfRedDot = object : EntityInsertionAdapter<RedDot>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `RedDot` (`id`,`name`,`parentId`,`featureVersion`,`style`,`isUsed`,`unRead`) VALUES (?,?,?,?,?,?,?)"

      // Indexes 1 to 7 follow the column order in the INSERT text, so reordering either side
      // writes values into the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, entity: RedDot) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.parentId)
        statement.bindString(4, entity.featureVersion)
        statement.bindLong(5, entity.style.toLong())
        // SQLite has no boolean type, so isUsed is stored as 1 or 0, and readRedDot turns it back
        // with != 0.
        val _tmp: Int = if (entity.isUsed) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.unRead.toLong())
      }
    }
    // Rows are matched on id alone, so the other fields of the RedDot passed in do not affect
    // which row is removed.
    this.__deletionAdapterOfRedDot = object : EntityDeletionOrUpdateAdapter<RedDot>(__db) {
      public override fun createQuery(): String = "DELETE FROM `RedDot` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: RedDot) {
        statement.bindString(1, entity.id)
      }
    }
  }

  /**
   * The whole list goes in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful and none of the rows are kept. One id is returned per element.
   */
  public override fun insertAll(objList: List<RedDot>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfRedDot.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Takes any query built by the caller. The list is pre-sized to the cursor's row count and is
   * empty when nothing matches.
   */
  public override fun queryAll(query: SupportSQLiteQuery): List<RedDot> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: MutableList<RedDot> = ArrayList<RedDot>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: RedDot = _cursor.readRedDot()
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Only the first row is read; any further rows the query returns are ignored.
   */
  public override fun queryOne(query: SupportSQLiteQuery): RedDot? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // An empty result returns null.
      if (_cursor.moveToFirst()) {
        return _cursor.readRedDot()
      } else {
        return null
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reads column 0 of the first row as an Int, so the query should select a single number such as
   * COUNT(*). A result of 5 gives 5, and a query with no rows gives 0.
   */
  public override fun count(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the row id that the adapter reports for the inserted row, inside a single-row
   * transaction.
   */
  public override fun insert(obj: RedDot): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfRedDot.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The vararg arrives as an array. All elements are written in one transaction and one id comes
   * back per element.
   */
  public override fun insertArray(vararg objs: RedDot): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray? = __insertionAdapterOfRedDot.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the same logic as count: column 0 of the first row, or 0 when the query yields no row.
   */
  public override fun countRows(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Deleting a RedDot whose id has no row removes nothing, and handle's result is discarded.
   */
  public override fun delete(obj: RedDot) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfRedDot.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All deletions share one transaction, so a failure partway through keeps every row.
   */
  public override fun delete(obj: List<RedDot>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfRedDot.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Finds columns by name, so the query may select them in any order or include extra ones. If the
   * id, name, parentId or featureVersion column is missing, error throws IllegalStateException. If
   * style, isUsed or unRead is missing, they fall back to 0, false and 0.
   */
  public fun Cursor.readRedDot(): RedDot {
    val _cursorIndexOfId: Int = getColumnIndex(this, "id")
    val _cursorIndexOfName: Int = getColumnIndex(this, "name")
    val _cursorIndexOfParentId: Int = getColumnIndex(this, "parentId")
    val _cursorIndexOfFeatureVersion: Int = getColumnIndex(this, "featureVersion")
    val _cursorIndexOfStyle: Int = getColumnIndex(this, "style")
    val _cursorIndexOfUsed: Int = getColumnIndex(this, "isUsed")
    val _cursorIndexOfUnRead: Int = getColumnIndex(this, "unRead")
    val _tmpId: String
    if (_cursorIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      _tmpId = getString(_cursorIndexOfId)
    }
    val _tmpName: String
    if (_cursorIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = getString(_cursorIndexOfName)
    }
    val _tmpParentId: String
    if (_cursorIndexOfParentId == -1) {
      error("Missing value for a NON-NULL column 'parentId', found NULL value instead.")
    } else {
      _tmpParentId = getString(_cursorIndexOfParentId)
    }
    val _tmpFeatureVersion: String
    if (_cursorIndexOfFeatureVersion == -1) {
      error("Missing value for a NON-NULL column 'featureVersion', found NULL value instead.")
    } else {
      _tmpFeatureVersion = getString(_cursorIndexOfFeatureVersion)
    }
    val _tmpStyle: Int
    if (_cursorIndexOfStyle == -1) {
      _tmpStyle = 0
    } else {
      _tmpStyle = getInt(_cursorIndexOfStyle)
    }
    val _tmpUsed: Boolean
    if (_cursorIndexOfUsed == -1) {
      _tmpUsed = false
    } else {
      val _tmp: Int
      _tmp = getInt(_cursorIndexOfUsed)
      // Any nonzero stored value, such as 2, reads as true.
      _tmpUsed = _tmp != 0
    }
    val _tmpUnRead: Int
    if (_cursorIndexOfUnRead == -1) {
      _tmpUnRead = 0
    } else {
      _tmpUnRead = getInt(_cursorIndexOfUnRead)
    }
    val _result: RedDot = RedDot(_tmpId,_tmpName,_tmpParentId,_tmpFeatureVersion,_tmpStyle,_tmpUsed,_tmpUnRead)
    return _result
  }

  /**
   * The list is empty because every field is bound directly as a String or an Int, and Boolean is
   * converted inline.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
