/*
 * Stores CloudPage records in the CloudPage table and reads them back, mirroring the CloudDoc
 * access code. The constructor builds an INSERT OR REPLACE adapter binding eleven columns and a
 * DELETE adapter keyed on id. Insert and delete methods each run inside their own transaction, so
 * a batch is kept whole or not at all. Query methods run a SupportSQLiteQuery from the caller, and
 * readCloudPage maps each row by column name, with zero or null defaults for optional columns.
 */
package com.lornera.lib_database.cloud.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.lornera.lib_database.cloud.entity.CloudPage
import cloud.dao.CloudPageDao

public class CloudPageDao_Impl(
  __db: RoomDatabase,
) : CloudPageDao() {
  private val db: RoomDatabase

  /**
   * Shared by insertOne, insertMany and insertAll, so the INSERT text is prepared once and only
   * values change per call.
   */
  private val __insertAdapterOfCloudPage: EntityInsertionAdapter<CloudPage>

  private val __deleteAdapterOfCloudPage: EntityDeletionOrUpdateAdapter<CloudPage>
  init {
    this.db = __db
    this.__insertAdapterOfCloudPage = object : EntityInsertionAdapter<CloudPage>(__db) {
      // The column named index is wrapped in backticks because INDEX is an SQL keyword. OR REPLACE
      // overwrites a row that collides on a unique or primary key constraint instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CloudPage` (`id`,`docId`,`index`,`pageType`,`createTime`,`lastModifiedTime`,`originImage`,`finalImage`,`updateTime`,`size`,`globalId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions follow the column list of the INSERT text, counted from 1; any schema
      // change must update both together.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudPage) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.docId)
        // index is an Int widened to Long for SQLite's 64-bit integer binding.
        statement.bindLong(3, entity.index.toLong())
        statement.bindString(4, entity.pageType)
        statement.bindLong(5, entity.createTime)
        statement.bindLong(6, entity.lastModifiedTime)
        statement.bindString(7, entity.originImage)
        statement.bindString(8, entity.finalImage)
        statement.bindLong(9, entity.updateTime)
        statement.bindLong(10, entity.size)
        // globalId is the only nullable property; null is bound as SQL NULL, which readCloudPage
        // turns back into null.
        val _tmpGlobalId: String? = entity.globalId
        if (_tmpGlobalId == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpGlobalId)
        }
      }
    }
    // Matches rows by id alone, ignoring every other field of the passed page; a missing id is a
    // silent no-op.
    this.__deleteAdapterOfCloudPage = object : EntityDeletionOrUpdateAdapter<CloudPage>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `CloudPage` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudPage) {
        statement.bindString(1, entity.id)
      }
    }
  }

  /**
   * Returns the row id of the inserted row. If the insert throws, setTransactionSuccessful is
   * skipped and the endTransaction in finally rolls back.
   */
  public override fun insertOne(obj: CloudPage): Long {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfCloudPage.insertAndReturnId(obj)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * All pages go into one transaction, so one failed insert discards them all. The row ids come
   * back in input order.
   */
  public override fun insertMany(vararg objs: CloudPage): LongArray? {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: LongArray = __insertAdapterOfCloudPage.insertAndReturnIdsArray(objs)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Works like insertMany, but with a list in and a list of row ids out.
   */
  public override fun insertAll(objList: List<CloudPage>): List<Long> {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: List<Long> = __insertAdapterOfCloudPage.insertAndReturnIdsList(objList)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  public override fun delete(obj: CloudPage) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // handle returns a count of deleted rows, which is discarded here.
      __deleteAdapterOfCloudPage.handle(obj)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  public override fun delete(obj: List<CloudPage>) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // Deletes each page in turn; the shared transaction undoes earlier deletes if a later one
      // throws.
      __deleteAdapterOfCloudPage.handleMultiple(obj)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Maps only the first row, if there is one. The columns present depend entirely on the caller's
   * SQL.
   */
  public override fun queryOne(query: SupportSQLiteQuery): CloudPage? {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
    try {
      val _result: CloudPage?
      if (_cursor.moveToFirst()) {
        _result = readCloudPage(_cursor)
      } else {
        // An empty result returns null, as the return type allows. Only the
        // first row is read.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * The list is sized from getCount. An empty cursor skips the loop and returns an empty list.
   */
  public override fun queryList(query: SupportSQLiteQuery): List<CloudPage> {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
    try {
      val _result: MutableList<CloudPage> = ArrayList<CloudPage>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CloudPage
        _item = readCloudPage(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * The statement is run as a query, not as an update. The result is column 0 of the first row as
   * an Int, so a row holding 2 yields 2, and no rows yield 0.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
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
   * Same cursor logic as executeRawUpdate: first column of the first row, or 0 when the cursor is
   * empty.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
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
   * Maps the cursor's current row. Column positions are looked up by name on each call, so the
   * select order is free, and -1 marks a column the query left out.
   */
  private fun readCloudPage(_cursor: Cursor): CloudPage {
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfDocId: Int = getColumnIndex(_cursor, "docId")
    val _cursorIndexOfIndex: Int = getColumnIndex(_cursor, "index")
    val _cursorIndexOfPageType: Int = getColumnIndex(_cursor, "pageType")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
    val _cursorIndexOfOriginImage: Int = getColumnIndex(_cursor, "originImage")
    val _cursorIndexOfFinalImage: Int = getColumnIndex(_cursor, "finalImage")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(_cursor, "updateTime")
    val _cursorIndexOfSize: Int = getColumnIndex(_cursor, "size")
    val _cursorIndexOfGlobalId: Int = getColumnIndex(_cursor, "globalId")
    val _result: CloudPage
    val _tmpId: String
    // Missing id, docId, pageType, originImage or finalImage columns throw IllegalStateException
    // through error(), because these non-null Strings have no fallback.
    if (_cursorIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId)
    }
    val _tmpDocId: String
    if (_cursorIndexOfDocId == -1) {
      error("Missing value for a NON-NULL column 'docId', found NULL value instead.")
    } else {
      _tmpDocId = _cursor.getString(_cursorIndexOfDocId)
    }
    val _tmpIndex: Int
    // Missing numeric columns default to zero. A query selecting only the five required strings
    // yields index 0 and createTime, lastModifiedTime, updateTime and size of 0L.
    _tmpIndex = if (_cursorIndexOfIndex == -1) {
      0
    } else {
      _cursor.getInt(_cursorIndexOfIndex)
    }
    val _tmpPageType: String
    if (_cursorIndexOfPageType == -1) {
      error("Missing value for a NON-NULL column 'pageType', found NULL value instead.")
    } else {
      _tmpPageType = _cursor.getString(_cursorIndexOfPageType)
    }
    val _tmpCreateTime: Long
    _tmpCreateTime = if (_cursorIndexOfCreateTime == -1) {
      0L
    } else {
      _cursor.getLong(_cursorIndexOfCreateTime)
    }
    val _tmpLastModifiedTime: Long
    _tmpLastModifiedTime = if (_cursorIndexOfLastModifiedTime == -1) {
      0L
    } else {
      _cursor.getLong(_cursorIndexOfLastModifiedTime)
    }
    val _tmpOriginImage: String
    if (_cursorIndexOfOriginImage == -1) {
      error("Missing value for a NON-NULL column 'originImage', found NULL value instead.")
    } else {
      _tmpOriginImage = _cursor.getString(_cursorIndexOfOriginImage)
    }
    val _tmpFinalImage: String
    if (_cursorIndexOfFinalImage == -1) {
      error("Missing value for a NON-NULL column 'finalImage', found NULL value instead.")
    } else {
      _tmpFinalImage = _cursor.getString(_cursorIndexOfFinalImage)
    }
    val _tmpUpdateTime: Long
    _tmpUpdateTime = if (_cursorIndexOfUpdateTime == -1) {
      0L
    } else {
      _cursor.getLong(_cursorIndexOfUpdateTime)
    }
    val _tmpSize: Long
    _tmpSize = if (_cursorIndexOfSize == -1) {
      0L
    } else {
      _cursor.getLong(_cursorIndexOfSize)
    }
    // globalId is null when its column is absent or holds SQL NULL.
    val _tmpGlobalId: String?
    if (_cursorIndexOfGlobalId == -1 || _cursor.isNull(_cursorIndexOfGlobalId)) {
      _tmpGlobalId = null
    } else {
      _tmpGlobalId = _cursor.getString(_cursorIndexOfGlobalId)
    }
    // Arguments are positional and must follow CloudPage's constructor parameter order.
    _result =
        CloudPage(_tmpId, _tmpDocId, _tmpIndex, _tmpPageType, _tmpCreateTime, _tmpLastModifiedTime,
            _tmpOriginImage, _tmpFinalImage, _tmpUpdateTime, _tmpSize, _tmpGlobalId)
    return _result
  }

  /**
   * No type converters are listed, since every column is a String, Long or Int.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
