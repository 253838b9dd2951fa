/*
 * Reads and writes `OcrDirectory` rows through Room. Inserts use an `INSERT OR REPLACE` adapter
 * and deletes use an adapter that matches on `id` only. `queryOne` and `queryList` both turn
 * cursor rows into entities through one shared mapping helper. The raw update and delete methods
 * run the supplied SQL as a query and report the integer in its first cell. Every method first
 * asserts it is not inside a suspending transaction, and each write wraps its adapter call in
 * begin, mark-successful and end, so the write commits or rolls back as a whole.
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
import com.lornera.lib_database.doc.entity.OcrDirectory
import doc.dao.OcrDirectoryDao

class OcrDirectoryDao_Impl(
    __db: RoomDatabase,
) : OcrDirectoryDao() {
    /**
     * Database handle shared by both adapters and every query and transaction below.
     */
    private val __db: RoomDatabase

    private val __insertionAdapterOfOcrDirectory: EntityInsertionAdapter<OcrDirectory>

    private val __deletionAdapterOfOcrDirectory: EntityDeletionOrUpdateAdapter<OcrDirectory>

    init {
        this.__db = __db
        this.__insertionAdapterOfOcrDirectory = object : EntityInsertionAdapter<OcrDirectory>(__db) {
            protected override fun createQuery(): String {
                // OR REPLACE means inserting an entity whose `id` already exists overwrites that
                // row instead of failing. The column order here fixes the 1-based bind indexes in
                // `bind`.
                return "INSERT OR REPLACE INTO `OcrDirectory` (`id`,`parentId`,`name`,`createTime`,`lastModifiedTime`,`userId`,`isSynchronization`,`state`,`viewType`) VALUES (?,?,?,?,?,?,?,?,?)"
            }

            protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDirectory) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.parentId)
                statement.bindString(3, entity.name)
                statement.bindLong(4, entity.createTime)
                statement.bindLong(5, entity.lastModifiedTime)
                // Copied to a local so the null check and the `bindLong` call see the same value;
                // a null `userId` is stored as SQL NULL.
                val userId: Long? = entity.userId
                if (userId == null) statement.bindNull(6) else statement.bindLong(6, userId)
                // The Int fields `isSynchronization`, `state` and `viewType` are widened to Long
                // because statement integers are bound as long.
                statement.bindLong(7, entity.isSynchronization.toLong())
                statement.bindLong(8, entity.state.toLong())
                statement.bindLong(9, entity.viewType.toLong())
            }
        }
        this.__deletionAdapterOfOcrDirectory = object : EntityDeletionOrUpdateAdapter<OcrDirectory>(
            __db
        ) {
            protected override fun createQuery(): String {
                // Only `id` is bound, so the other fields of the entity passed in have no effect
                // on which row is removed.
                return "DELETE FROM `OcrDirectory` WHERE `id` = ?"
            }

            protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDirectory) {
                statement.bindLong(1, entity.id)
            }
        }
    }

    /**
     * Looks columns up by name, so it maps any projection of the table. A column the query did not
     * select (index -1) becomes 0 for numeric fields and null for `userId`. A missing `name`
     * column throws instead.
     */
    private fun __entity_OcrDirectory(_cursor: Cursor): OcrDirectory {
        val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
        val _cursorIndexOfParentId: Int = getColumnIndex(_cursor, "parentId")
        val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
        val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
        val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
        val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
        val _cursorIndexOfIsSynchronization: Int = getColumnIndex(_cursor, "isSynchronization")
        val _cursorIndexOfState: Int = getColumnIndex(_cursor, "state")
        val _cursorIndexOfViewType: Int = getColumnIndex(_cursor, "viewType")
        var _result: OcrDirectory
        var _tmpId: Long
        // Example: for `SELECT name FROM OcrDirectory` the `id` index is -1, so the entity is
        // built with id 0 rather than failing.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0
        } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        var _tmpParentId: Long
        if (_cursorIndexOfParentId == -1) {
            _tmpParentId = 0
        } else {
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId)
        }
        var _tmpName: String
        // `name` has no default, so a projection without it aborts the whole read with
        // IllegalStateException.
        if (_cursorIndexOfName == -1) {
            throw IllegalStateException("Missing value for a NON-NULL column 'name', found NULL value instead.")
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        var _tmpCreateTime: Long
        if (_cursorIndexOfCreateTime == -1) {
            _tmpCreateTime = 0
        } else {
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        }
        var _tmpLastModifiedTime: Long
        if (_cursorIndexOfLastModifiedTime == -1) {
            _tmpLastModifiedTime = 0
        } else {
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        }
        var _tmpUserId: Long?
        if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null
        } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        var _tmpIsSynchronization: Int
        if (_cursorIndexOfIsSynchronization == -1) {
            _tmpIsSynchronization = 0
        } else {
            _tmpIsSynchronization = _cursor.getInt(_cursorIndexOfIsSynchronization)
        }
        var _tmpState: Int
        if (_cursorIndexOfState == -1) {
            _tmpState = 0
        } else {
            _tmpState = _cursor.getInt(_cursorIndexOfState)
        }
        var _tmpViewType: Int
        if (_cursorIndexOfViewType == -1) {
            _tmpViewType = 0
        } else {
            _tmpViewType = _cursor.getInt(_cursorIndexOfViewType)
        }
        _result = OcrDirectory(
            _tmpId,
            _tmpParentId,
            _tmpName,
            _tmpCreateTime,
            _tmpLastModifiedTime,
            _tmpUserId,
            _tmpIsSynchronization,
            _tmpState,
            _tmpViewType
        )
        return _result
    }

    /**
     * Only the first row is mapped and any further rows are ignored. An empty result returns
     * null.
     */
    override fun queryOne(query: SupportSQLiteQuery): OcrDirectory? {
        // Throws if the current thread holds a suspending transaction, where this blocking call
        // could run outside that transaction.
        __db.assertNotSuspendingTransaction()
        // `false` tells Room not to copy the cursor into memory, and `null` passes no cancellation
        // signal.
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            val _result: OcrDirectory?
            if (_cursor.moveToFirst()) {
                _result = __entity_OcrDirectory(_cursor)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing in `finally` releases the cursor even when mapping a row throws.
            _cursor.close()
        }
    }

    override fun queryList(query: SupportSQLiteQuery): List<OcrDirectory> {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            // Presized to the row count. The cursor starts before the first row, so `moveToNext`
            // visits each row exactly once, and an empty result yields an empty list.
            val _result: MutableList<OcrDirectory> = ArrayList<OcrDirectory>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: OcrDirectory
                _item = this.__entity_OcrDirectory(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs the SQL through the query path, not as an update statement. The result is whatever
     * integer sits in the first column of the first row; a query returning one row holding 3 gives
     * 3, and no rows gives 0.
     */
    override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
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
     * Works exactly like `executeRawUpdate`: the first cell of the first row, or 0 when there are
     * no rows.
     */
    override fun executeRawDelete(query: SupportSQLiteQuery): Int {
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
     * Returns the rowid of the inserted or replacing row. If the insert throws,
     * `setTransactionSuccessful` is skipped, so `endTransaction` rolls the work back.
     */
    override fun insertOne(obj: OcrDirectory): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfOcrDirectory.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Produces one id per vararg entity, in argument order, all inserted in one transaction.
     */
    override fun insertMany(vararg objs: OcrDirectory): LongArray? {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: LongArray? = __insertionAdapterOfOcrDirectory.insertAndReturnIdsArray(objs)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * List form of `insertMany`; the returned ids line up with `objList` by position.
     */
    override fun insertAll(objList: List<OcrDirectory>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfOcrDirectory.insertAndReturnIdsList(objList)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deleting an entity whose `id` matches no row changes nothing and raises no error.
     */
    override fun delete(obj: OcrDirectory) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfOcrDirectory.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the id-based delete for each entity inside one transaction, so either all of the
     * deletions commit or none do.
     */
    override fun delete(obj: List<OcrDirectory>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfOcrDirectory.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    companion object {
        /**
         * The mapping only uses Long, Int and String columns, so no type converters are needed.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> {
            return emptyList()
        }
    }
}
