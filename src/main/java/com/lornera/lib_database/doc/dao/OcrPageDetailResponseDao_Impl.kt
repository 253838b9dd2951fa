/*
 * Stores, reads and deletes OcrPageDetailResponse rows through a RoomDatabase. Two statement
 * adapters built in init hold the write SQL: an INSERT OR REPLACE over all six columns and a
 * DELETE keyed on id. Insert and delete methods run the adapters inside explicit transactions.
 * Query methods run caller-supplied SQL on a cursor and hand each row to one private converter
 * that builds the entity.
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
import doc.dao.OcrPageDetailResponseDao
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

@Suppress("UNCHECKED_CAST")
public class OcrPageDetailResponseDao_Impl(
  __db: RoomDatabase,
) : OcrPageDetailResponseDao() {
  private val __db: RoomDatabase

  /**
   * With REPLACE, an insert that conflicts with an existing row removes that row and writes the
   * new values instead of failing.
   */
  private val __insertionAdapterOfOcrPageDetailResponse: EntityInsertionAdapter<OcrPageDetailResponse>

  /**
   * Matches on id only, so the other fields of the passed entity play no part in which row is
   * removed.
   */
  private val __deletionAdapterOfOcrPageDetailResponse: EntityDeletionOrUpdateAdapter<OcrPageDetailResponse>
  init {
    this.__db = __db
    this.__insertionAdapterOfOcrPageDetailResponse = object :
        EntityInsertionAdapter<OcrPageDetailResponse>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `OcrPageDetailResponse` (`id`,`pageDetailId`,`rawData`,`formatData`,`isRequest`,`isEmpty`) VALUES (?,?,?,?,?,?)"

      // Placeholders are bound by 1-based position in the order of the column list above, so
      // changing one without the other puts values in the wrong columns. rawData and formatData
      // bind SQL NULL when null.
      override fun bind(statement: SupportSQLiteStatement, entity: OcrPageDetailResponse) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.pageDetailId)
        val _tmpRawData: String? = entity.rawData
        if (_tmpRawData == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpRawData)
        }
        val _tmpFormatData: String? = entity.formatData
        if (_tmpFormatData == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpFormatData)
        }
        // isRequest and isEmpty are Ints widened to Long and are not clamped, so a value such as 2
        // is stored as 2.
        statement.bindLong(5, entity.isRequest.toLong())
        statement.bindLong(6, entity.isEmpty.toLong())
      }
    }
    this.__deletionAdapterOfOcrPageDetailResponse = object :
        EntityDeletionOrUpdateAdapter<OcrPageDetailResponse>(__db) {
      override fun createQuery(): String =
          "DELETE FROM `OcrPageDetailResponse` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: OcrPageDetailResponse) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun queryOne(query: SupportSQLiteQuery): OcrPageDetailResponse? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: OcrPageDetailResponse?
      // Only the first row is read. An empty result returns null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comLorneraLibDatabaseDocEntityOcrPageDetailResponse(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closing in finally releases the cursor even when the converter throws.
      _cursor.close()
    }
  }

  public override fun insertOne(obj: OcrPageDetailResponse): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfOcrPageDetailResponse.insertAndReturnId(obj)
      // This must follow the insert and precede endTransaction. If the insert throws, this line is
      // skipped and endTransaction rolls the change back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Every entity is written in one transaction, so either all are stored or, on an exception,
   * none. The array holds one id per entity in argument order, and this body never returns null.
   */
  public override fun insertMany(vararg objs: OcrPageDetailResponse): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertionAdapterOfOcrPageDetailResponse.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * List form of insertMany, with the same all-or-nothing transaction and ids in list order.
   */
  public override fun insertAll(objList: List<OcrPageDetailResponse>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> =
          __insertionAdapterOfOcrPageDetailResponse.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes the row whose id equals obj.id. If none matches, nothing changes and no error is
   * raised.
   */
  public override fun delete(obj: OcrPageDetailResponse) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfOcrPageDetailResponse.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: List<OcrPageDetailResponse>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Each element is deleted by id inside one transaction, so a failure part-way leaves every
      // row in place.
      __deletionAdapterOfOcrPageDetailResponse.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<OcrPageDetailResponse> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Pre-sized to the row count. moveToNext starts before the first row, so an empty result
      // yields an empty list.
      val _result: MutableList<OcrPageDetailResponse> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: OcrPageDetailResponse
        _item = __entityCursorConverter_comLorneraLibDatabaseDocEntityOcrPageDetailResponse(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Runs the caller's SQL as a query and returns column 0 of the first row as an Int, or 0 when no
   * row comes back. For example, a result holding the single value 3 returns 3.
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
   * Same cursor handling as executeRawUpdate: only column 0 of the first row is read, and an empty
   * result gives 0.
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

  // Builds an entity from the current row; columns absent from the result take default values.
  private fun __entityCursorConverter_comLorneraLibDatabaseDocEntityOcrPageDetailResponse(cursor: Cursor): OcrPageDetailResponse {
    // Indexes are looked up by name on each call, so the query may select columns in any order. A
    // value of -1 marks a column the query did not select.
    val _columnIndexOfId: Int = getColumnIndex(cursor, "id")
    val _columnIndexOfPageDetailId: Int = getColumnIndex(cursor, "pageDetailId")
    val _columnIndexOfRawData: Int = getColumnIndex(cursor, "rawData")
    val _columnIndexOfFormatData: Int = getColumnIndex(cursor, "formatData")
    val _columnIndexOfIsRequest: Int = getColumnIndex(cursor, "isRequest")
    val _columnIndexOfIsEmpty: Int = getColumnIndex(cursor, "isEmpty")
    val _tmpId: Long
    if (_columnIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = cursor.getLong(_columnIndexOfId)
    }
    val _tmpPageDetailId: Long
    if (_columnIndexOfPageDetailId == -1) {
      _tmpPageDetailId = 0
    } else {
      _tmpPageDetailId = cursor.getLong(_columnIndexOfPageDetailId)
    }
    // For the text columns, an unselected column and a stored NULL both give null, so callers
    // cannot tell them apart.
    val _tmpRawData: String?
    if (_columnIndexOfRawData == -1) {
      _tmpRawData = null
    } else {
      if (cursor.isNull(_columnIndexOfRawData)) {
        _tmpRawData = null
      } else {
        _tmpRawData = cursor.getString(_columnIndexOfRawData)
      }
    }
    val _tmpFormatData: String?
    if (_columnIndexOfFormatData == -1) {
      _tmpFormatData = null
    } else {
      if (cursor.isNull(_columnIndexOfFormatData)) {
        _tmpFormatData = null
      } else {
        _tmpFormatData = cursor.getString(_columnIndexOfFormatData)
      }
    }
    val _tmpIsRequest: Int
    if (_columnIndexOfIsRequest == -1) {
      _tmpIsRequest = 0
    } else {
      _tmpIsRequest = cursor.getInt(_columnIndexOfIsRequest)
    }
    val _tmpIsEmpty: Int
    if (_columnIndexOfIsEmpty == -1) {
      _tmpIsEmpty = 0
    } else {
      _tmpIsEmpty = cursor.getInt(_columnIndexOfIsEmpty)
    }
    // Arguments are positional, in the constructor's order: id, pageDetailId, rawData, formatData,
    // isRequest, isEmpty.
    return OcrPageDetailResponse(_tmpId,_tmpPageDetailId,_tmpRawData,_tmpFormatData,_tmpIsRequest,_tmpIsEmpty)
  }

  /**
   * Reports an empty converter list because every column maps directly to a Long, Int or String.
   */
  public companion object {
    @JvmStatic
    public fun getTypeConverters(): List<Class<*>> = emptyList()
  }
}
