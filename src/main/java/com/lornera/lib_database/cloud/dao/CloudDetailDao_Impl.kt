/*
 * Stores CloudDetail objects as rows of the CloudDetail table through Room and reads them back.
 * Writes go through two adapters built once in the constructor: an insert that replaces any row it
 * conflicts with on a unique key, and a delete keyed on id. Every write runs in its own
 * transaction on the shared database. Reads run a caller-built SupportSQLiteQuery through a cursor
 * that is closed on every path, and __readDetail turns each row into a CloudDetail, so raw queries
 * must select columns named as the table's.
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
import com.lornera.lib_database.cloud.entity.CloudDetail
import cloud.dao.CloudDetailDao

/**
 * Implements the CloudDetailDao operations against the RoomDatabase passed in; the database and
 * both adapters are fixed at construction and shared by every call.
 */
@Suppress("UNCHECKED_CAST")
public class CloudDetailDao_Impl(
  __db: RoomDatabase,
) : CloudDetailDao() {
  public val __db: RoomDatabase

  /**
   * Holds one insert statement for reuse; its eleven placeholders are bound by position, so the
   * column list in createQuery and the indices used in bind must stay in the same order.
   */
  public val __insertAdapterOfCloudDetail: EntityInsertionAdapter<CloudDetail>

  public val __deleteAdapterOfCloudDetail: EntityDeletionOrUpdateAdapter<CloudDetail>
  init {
    this.__db = __db
    this.__insertAdapterOfCloudDetail = object : EntityInsertionAdapter<CloudDetail>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CloudDetail` (`id`,`pageId`,`detailIndex`,`originImage`,`finalImage`,`cropState`,`cropAdjustWay`,`cropPerspectiveWay`,`rotateFlag`,`effectList`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Indices 1 to 11 follow the column order above; detailIndex and rotateFlag are Int fields
      // widened to Long because SQLite integers are bound as Long.
      public override fun bind(statement: SupportSQLiteStatement, entity: CloudDetail) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.pageId)
        statement.bindLong(3, entity.detailIndex.toLong())
        statement.bindString(4, entity.originImage)
        statement.bindString(5, entity.finalImage)
        statement.bindString(6, entity.cropState)
        statement.bindString(7, entity.cropAdjustWay)
        statement.bindString(8, entity.cropPerspectiveWay)
        statement.bindLong(9, entity.rotateFlag.toLong())
        statement.bindString(10, entity.effectList)
        statement.bindLong(11, entity.updateTime)
      }
    }
    // Only the id is bound, so a delete removes the row with that id whatever the other fields of
    // the passed object hold.
    this.__deleteAdapterOfCloudDetail = object : EntityDeletionOrUpdateAdapter<CloudDetail>(__db) {
      public override fun createQuery(): String = "DELETE FROM `CloudDetail` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CloudDetail) {
        statement.bindString(1, entity.id)
      }
    }
  }

  /**
   * Returns the integer in the first column of the first row the query yields, or 0 when it yields
   * no rows; any further rows and columns are ignored.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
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

  public override fun queryList(query: SupportSQLiteQuery): List<CloudDetail> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Sized to the cursor's row count up front; a query with no rows gives an empty list, never
      // null.
      val _result: MutableList<CloudDetail> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: CloudDetail = __readDetail(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * The whole batch shares one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of the batch. The returned row ids are in the
   * same order as objList.
   */
  public override fun insertAll(objList: List<CloudDetail>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertAdapterOfCloudDetail.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Works like executeRawDelete: a query whose first row is (3) returns 3, and one with no rows
   * returns 0.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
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
   * Reads the row the cursor currently points at, so the caller must already have moved it onto a
   * row. Column positions are looked up by name on each call, which lets a query select the
   * columns in any order.
   */
  public fun __readDetail(cursor: Cursor): CloudDetail {
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfPageId: Int = getColumnIndex(cursor, "pageId")
    val _cursorIndexOfDetailIndex: Int = getColumnIndex(cursor, "detailIndex")
    val _cursorIndexOfOriginImage: Int = getColumnIndex(cursor, "originImage")
    val _cursorIndexOfFinalImage: Int = getColumnIndex(cursor, "finalImage")
    val _cursorIndexOfCropState: Int = getColumnIndex(cursor, "cropState")
    val _cursorIndexOfCropAdjustWay: Int = getColumnIndex(cursor, "cropAdjustWay")
    val _cursorIndexOfCropPerspectiveWay: Int = getColumnIndex(cursor,
        "cropPerspectiveWay")
    val _cursorIndexOfRotateFlag: Int = getColumnIndex(cursor, "rotateFlag")
    val _cursorIndexOfEffectList: Int = getColumnIndex(cursor, "effectList")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(cursor, "updateTime")
    val _tmpId: String
    // A String column absent from the query's result (index -1) fails with IllegalStateException,
    // even though the message speaks of a NULL value.
    if (_cursorIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId)
    }
    val _tmpPageId: String
    if (_cursorIndexOfPageId == -1) {
      error("Missing value for a NON-NULL column 'pageId', found NULL value instead.")
    } else {
      _tmpPageId = cursor.getString(_cursorIndexOfPageId)
    }
    val _tmpDetailIndex: Int
    if (_cursorIndexOfDetailIndex == -1) {
      // Numeric columns absent from the result default to 0 instead of failing, so a query without
      // detailIndex, rotateFlag or updateTime still yields an object with those fields set to 0.
      _tmpDetailIndex = 0
    } else {
      _tmpDetailIndex = cursor.getInt(_cursorIndexOfDetailIndex)
    }
    val _tmpOriginImage: String
    if (_cursorIndexOfOriginImage == -1) {
      error("Missing value for a NON-NULL column 'originImage', found NULL value instead.")
    } else {
      _tmpOriginImage = cursor.getString(_cursorIndexOfOriginImage)
    }
    val _tmpFinalImage: String
    if (_cursorIndexOfFinalImage == -1) {
      error("Missing value for a NON-NULL column 'finalImage', found NULL value instead.")
    } else {
      _tmpFinalImage = cursor.getString(_cursorIndexOfFinalImage)
    }
    val _tmpCropState: String
    if (_cursorIndexOfCropState == -1) {
      error("Missing value for a NON-NULL column 'cropState', found NULL value instead.")
    } else {
      _tmpCropState = cursor.getString(_cursorIndexOfCropState)
    }
    val _tmpCropAdjustWay: String
    if (_cursorIndexOfCropAdjustWay == -1) {
      error("Missing value for a NON-NULL column 'cropAdjustWay', found NULL value instead.")
    } else {
      _tmpCropAdjustWay = cursor.getString(_cursorIndexOfCropAdjustWay)
    }
    val _tmpCropPerspectiveWay: String
    if (_cursorIndexOfCropPerspectiveWay == -1) {
      error("Missing value for a NON-NULL column 'cropPerspectiveWay', found NULL value instead.")
    } else {
      _tmpCropPerspectiveWay = cursor.getString(_cursorIndexOfCropPerspectiveWay)
    }
    val _tmpRotateFlag: Int
    if (_cursorIndexOfRotateFlag == -1) {
      _tmpRotateFlag = 0
    } else {
      _tmpRotateFlag = cursor.getInt(_cursorIndexOfRotateFlag)
    }
    val _tmpEffectList: String
    if (_cursorIndexOfEffectList == -1) {
      error("Missing value for a NON-NULL column 'effectList', found NULL value instead.")
    } else {
      _tmpEffectList = cursor.getString(_cursorIndexOfEffectList)
    }
    val _tmpUpdateTime: Long
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = 0L
    } else {
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime)
    }
    // Arguments are positional and must match the order of CloudDetail's constructor parameters.
    return CloudDetail(_tmpId,_tmpPageId,_tmpDetailIndex,_tmpOriginImage,_tmpFinalImage,_tmpCropState,_tmpCropAdjustWay,_tmpCropPerspectiveWay,_tmpRotateFlag,_tmpEffectList,_tmpUpdateTime)
  }

  /**
   * An empty result returns null, and rows after the first are ignored.
   */
  public override fun queryOne(query: SupportSQLiteQuery): CloudDetail? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: CloudDetail?
      if (_cursor.moveToFirst()) {
        _result = __readDetail(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the SQLite row id of the row written; with INSERT OR REPLACE this may be a row that
   * took the place of an existing one.
   */
  public override fun insertOne(obj: CloudDetail): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfCloudDetail.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Ids come back in the same order as objs; an insert that throws rolls back all of them.
   */
  public override fun insertMany(vararg objs: CloudDetail): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertAdapterOfCloudDetail.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes by id; an object whose id matches no row leaves the table as it is without an error.
   */
  public override fun delete(obj: CloudDetail) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfCloudDetail.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All deletions share one transaction, so a failure part way through undoes the earlier ones
   * too.
   */
  public override fun delete(obj: List<CloudDetail>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfCloudDetail.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Empty because every field is a String, Int or Long that SQLite binds directly, so no type
   * converters are needed.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
