/*
 * Stores CloudDoc records in the CloudDoc table of a Room database and reads them back. Writes go
 * through two adapters built once in the constructor: an INSERT OR REPLACE statement that binds
 * all eleven columns, and a DELETE keyed on id. Each write method wraps its adapter call in its
 * own transaction. Reads run a SupportSQLiteQuery supplied by the caller and turn each row into a
 * CloudDoc through readCloudDoc, which finds columns by name. Every public method first calls
 * assertNotSuspendingTransaction, Room's check made before a blocking database call.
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
import com.lornera.lib_database.cloud.entity.CloudDoc
import cloud.dao.CloudDocDao

public class CloudDocDao_Impl(
  __db: RoomDatabase,
) : CloudDocDao() {
  private val db: RoomDatabase

  /**
   * Built in init and shared by the three insert methods, so each call only binds values to the
   * prepared INSERT text.
   */
  private val __insertAdapterOfCloudDoc: EntityInsertionAdapter<CloudDoc>

  private val __deleteAdapterOfCloudDoc: EntityDeletionOrUpdateAdapter<CloudDoc>
  init {
    this.db = __db
    this.__insertAdapterOfCloudDoc = object : EntityInsertionAdapter<CloudDoc>(__db) {
      // With OR REPLACE, a new row that collides with an existing row on a unique or primary key
      // constraint replaces it instead of failing, so inserting a colliding doc overwrites it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CloudDoc` (`id`,`parentDirId`,`name`,`createTime`,`lastModifiedTime`,`docType`,`subType`,`processType`,`updateTime`,`thumbnailUrl`,`pageCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in the column order of the INSERT text, so adding or
      // reordering a column means changing both the query and these indices.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudDoc) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.parentDirId)
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.lastModifiedTime)
        statement.bindString(6, entity.docType)
        statement.bindString(7, entity.subType)
        // processType is an Int widened to Long because SQLite integers are bound as 64-bit
        // values.
        statement.bindLong(8, entity.processType.toLong())
        statement.bindLong(9, entity.updateTime)
        // thumbnailUrl and pageCount are the only nullable properties; a null is bound as SQL
        // NULL, and readCloudDoc maps NULL back to null.
        val _tmpThumbnailUrl: String? = entity.thumbnailUrl
        if (_tmpThumbnailUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpThumbnailUrl)
        }
        val _tmpPageCount: Int? = entity.pageCount
        if (_tmpPageCount == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpPageCount.toLong())
        }
      }
    }
    // Only id is bound, so the other fields of the passed CloudDoc are ignored; an id that matches
    // no row deletes nothing and raises no error.
    this.__deleteAdapterOfCloudDoc = object : EntityDeletionOrUpdateAdapter<CloudDoc>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `CloudDoc` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudDoc) {
        statement.bindString(1, entity.id)
      }
    }
  }

  /**
   * Returns the row id SQLite assigned to the inserted row. setTransactionSuccessful is reached
   * only if the insert did not throw, so after a failure the endTransaction in finally rolls the
   * change back.
   */
  public override fun insertOne(obj: CloudDoc): Long {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfCloudDoc.insertAndReturnId(obj)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * All rows are written in one transaction, so if any insert throws, none are kept. The array
   * holds one row id per input, in input order, and an empty vararg gives an empty array.
   */
  public override fun insertMany(vararg objs: CloudDoc): LongArray? {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: LongArray = __insertAdapterOfCloudDoc.insertAndReturnIdsArray(objs)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Behaves like insertMany, with a list in and a list of row ids out.
   */
  public override fun insertAll(objList: List<CloudDoc>): List<Long> {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: List<Long> = __insertAdapterOfCloudDoc.insertAndReturnIdsList(objList)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  public override fun delete(obj: CloudDoc) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // The DELETE runs once; the affected-row count that handle returns is discarded.
      __deleteAdapterOfCloudDoc.handle(obj)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  public override fun delete(obj: List<CloudDoc>) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      // Each element is deleted in turn inside the single transaction, so a failure part-way
      // through rolls back the earlier deletes.
      __deleteAdapterOfCloudDoc.handleMultiple(obj)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * The caller's SQL decides which columns the cursor holds, and readCloudDoc copes with missing
   * optional ones.
   */
  public override fun queryOne(query: SupportSQLiteQuery): CloudDoc? {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
    try {
      val _result: CloudDoc?
      if (_cursor.moveToFirst()) {
        _result = readCloudDoc(_cursor)
      } else {
        // An empty result returns null, as the return type allows. Only the
        // first row is read; any further rows are ignored.
        _result = null
      }
      return _result
    } finally {
      // Closing in finally releases the cursor even when readCloudDoc throws on a missing required
      // column.
      _cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<CloudDoc> {
    db.assertNotSuspendingTransaction()
    val _finalizeQuery: SupportSQLiteQuery = query
    val _cursor: Cursor = query(db, _finalizeQuery, false, null)
    try {
      // Capacity is preset from the row count. moveToNext starts before the first row, so every
      // row is visited, and an empty result gives an empty list rather than null.
      val _result: MutableList<CloudDoc> = ArrayList<CloudDoc>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: CloudDoc
        _item = readCloudDoc(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * The statement runs as a query. The result is the integer in column 0 of the first returned
   * row: a single row holding 5 returns 5, and no rows returns 0.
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
   * Uses the same cursor logic as executeRawUpdate: the first column of the first row, or 0.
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
   * Reads the row the caller has already positioned the cursor on. Columns are found by name, so
   * their order in the query does not matter, and getColumnIndex gives -1 for a column the query
   * did not select.
   */
  private fun readCloudDoc(_cursor: Cursor): CloudDoc {
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfParentDirId: Int = getColumnIndex(_cursor, "parentDirId")
    val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
    val _cursorIndexOfDocType: Int = getColumnIndex(_cursor, "docType")
    val _cursorIndexOfSubType: Int = getColumnIndex(_cursor, "subType")
    val _cursorIndexOfProcessType: Int = getColumnIndex(_cursor, "processType")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(_cursor, "updateTime")
    val _cursorIndexOfThumbnailUrl: Int = getColumnIndex(_cursor, "thumbnailUrl")
    val _cursorIndexOfPageCount: Int = getColumnIndex(_cursor, "pageCount")
    val _result: CloudDoc
    val _tmpId: String
    // A missing id, parentDirId, name, docType or subType column throws IllegalStateException
    // through error(), because those properties are non-null Strings with no fallback.
    if (_cursorIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId)
    }
    val _tmpParentDirId: String
    if (_cursorIndexOfParentDirId == -1) {
      error("Missing value for a NON-NULL column 'parentDirId', found NULL value instead.")
    } else {
      _tmpParentDirId = _cursor.getString(_cursorIndexOfParentDirId)
    }
    val _tmpName: String
    if (_cursorIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName)
    }
    val _tmpCreateTime: Long
    // Missing numeric columns fall back to zero. For example, a query selecting only the five
    // required string columns yields createTime, lastModifiedTime and updateTime of 0L and
    // processType of 0.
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
    val _tmpDocType: String
    if (_cursorIndexOfDocType == -1) {
      error("Missing value for a NON-NULL column 'docType', found NULL value instead.")
    } else {
      _tmpDocType = _cursor.getString(_cursorIndexOfDocType)
    }
    val _tmpSubType: String
    if (_cursorIndexOfSubType == -1) {
      error("Missing value for a NON-NULL column 'subType', found NULL value instead.")
    } else {
      _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
    }
    val _tmpProcessType: Int
    _tmpProcessType = if (_cursorIndexOfProcessType == -1) {
      0
    } else {
      _cursor.getInt(_cursorIndexOfProcessType)
    }
    val _tmpUpdateTime: Long
    _tmpUpdateTime = if (_cursorIndexOfUpdateTime == -1) {
      0L
    } else {
      _cursor.getLong(_cursorIndexOfUpdateTime)
    }
    // A nullable property becomes null both when its column is absent and when the stored value is
    // SQL NULL.
    val _tmpThumbnailUrl: String?
    if (_cursorIndexOfThumbnailUrl == -1 || _cursor.isNull(_cursorIndexOfThumbnailUrl)) {
      _tmpThumbnailUrl = null
    } else {
      _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl)
    }
    val _tmpPageCount: Int?
    if (_cursorIndexOfPageCount == -1 || _cursor.isNull(_cursorIndexOfPageCount)) {
      _tmpPageCount = null
    } else {
      _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount)
    }
    // Arguments are positional and must follow the CloudDoc constructor's parameter order.
    _result =
        CloudDoc(_tmpId, _tmpParentDirId, _tmpName, _tmpCreateTime, _tmpLastModifiedTime,
            _tmpDocType, _tmpSubType, _tmpProcessType, _tmpUpdateTime, _tmpThumbnailUrl,
            _tmpPageCount)
    return _result
  }

  /**
   * The list is empty because every column maps to a String, Long or Int, so no type converter
   * class is needed.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
