/*
 * Implements IdPhotoDetailDao on a RoomDatabase, reading and writing rows of the IdPhotoDetail
 * table. Read methods run a caller-supplied SupportSQLiteQuery, walk the returned Cursor and close
 * it in a finally block; queryList and queryOne turn rows into IdPhotoDetail objects through
 * readEntity. Write methods hand entities to two adapters built once in init: one runs an INSERT
 * OR REPLACE, the other a DELETE by id. Every override first calls assertNotSuspendingTransaction.
 * Each write runs inside its own begin, setTransactionSuccessful and end sequence, so an exception
 * part-way leaves no partial change.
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
import app.idphoto.dao.IdPhotoDetailDao
import com.lornera.lib_database.idPhoto.entity.IdPhotoDetail

public class IdPhotoDetailDao_Impl(__db: RoomDatabase) : IdPhotoDetailDao() {
    /**
     * Database that every query and transaction goes through; assigned once in init from the
     * constructor argument.
     */
    private val __db: RoomDatabase

    /**
     * Shared by insertOne, insertAll and insertMany; binds the 15 columns of one entity per row
     * written.
     */
    private val __insertionAdapterOfIdPhotoDetail: EntityInsertionAdapter<IdPhotoDetail>

    /**
     * Shared by both delete overloads; matches rows on the id column only.
     */
    private val __deletionAdapterOfIdPhotoDetail: EntityDeletionOrUpdateAdapter<IdPhotoDetail>
    /**
     * Collects every row into a list in cursor order, with the list sized up front from getCount;
     * a query with no rows gives an empty list, never null.
     */
    override fun queryList(query: SupportSQLiteQuery): List<IdPhotoDetail> {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            val _result: MutableList<IdPhotoDetail> = ArrayList<IdPhotoDetail>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: IdPhotoDetail = readEntity(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * An empty result returns null.
     */
    override fun queryOne(query: SupportSQLiteQuery): IdPhotoDetail? {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            // Only the first row is mapped; any further rows the query returns are ignored.
            val _result: IdPhotoDetail?
            if (_cursor.moveToFirst()) {
                _result = readEntity(_cursor)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs the statement as a query and returns the first column of the first row as an Int, or 0
     * when the cursor has no rows; the number comes entirely from what the query selects, so a
     * query whose single row holds 3 returns 3.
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
     * Same cursor path as executeRawUpdate: the Int in column 0 of the first row, or 0 when there
     * are no rows.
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
     * Returns the row id from the insert; if the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    override fun insertOne(obj: IdPhotoDetail): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfIdPhotoDetail.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * All rows go in one transaction, so either every entity is written or none is; the returned
     * ids follow the order of objList.
     */
    override fun insertAll(objList: List<IdPhotoDetail>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfIdPhotoDetail.insertAndReturnIdsList(objList)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Vararg form of insertAll returning a LongArray; the declared nullable type is never null
     * here, because the adapter's non-null array is returned as is.
     */
    public override fun insertMany(vararg objs: IdPhotoDetail): LongArray? {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: LongArray = __insertionAdapterOfIdPhotoDetail.insertAndReturnIdsArray(objs)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Only entity.id is bound, so the row removed is whichever has that id, whatever the other
     * fields hold; an id matching no row deletes nothing and raises no error.
     */
    public override fun delete(obj: IdPhotoDetail) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfIdPhotoDetail.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes each entity by id inside a single transaction, so a failure part-way leaves every
     * row in place.
     */
    public override fun delete(obj: List<IdPhotoDetail>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfIdPhotoDetail.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Maps the current cursor row to an IdPhotoDetail. Columns are found by name, so a query may
     * select them in any order, and a column absent from the result gets index -1. The lookups
     * repeat on every call, once per row.
     */
    private fun readEntity(cursor: Cursor): IdPhotoDetail {
        val __columnIndex_id: Int = getColumnIndex(cursor, """id""")
        val __columnIndex_pageId: Int = getColumnIndex(cursor, """pageId""")
        val __columnIndex_sizeType: Int = getColumnIndex(cursor, """sizeType""")
        val __columnIndex_sizeSubType: Int = getColumnIndex(cursor, """sizeSubType""")
        val __columnIndex_sizeW: Int = getColumnIndex(cursor, """sizeW""")
        val __columnIndex_sizeH: Int = getColumnIndex(cursor, """sizeH""")
        val __columnIndex_sizeUnits: Int = getColumnIndex(cursor, """sizeUnits""")
        val __columnIndex_dpi: Int = getColumnIndex(cursor, """dpi""")
        val __columnIndex_maxSize: Int = getColumnIndex(cursor, """maxSize""")
        val __columnIndex_bgColor: Int = getColumnIndex(cursor, """bgColor""")
        val __columnIndex_beautyType: Int = getColumnIndex(cursor, """beautyType""")
        val __columnIndex_clothesType: Int = getColumnIndex(cursor, """clothesType""")
        val __columnIndex_sdPhoto: Int = getColumnIndex(cursor, """sdPhoto""")
        val __columnIndex_hdPhoto: Int = getColumnIndex(cursor, """hdPhoto""")
        val __columnIndex_typesetPhoto: Int = getColumnIndex(cursor, """typesetPhoto""")
        // Absent numeric columns id, pageId, dpi and maxSize fall back to 0; for example, a query
        // that leaves out dpi yields entities with dpi 0.
        val _tmpId: Long
        if (__columnIndex_id == -1) {
            _tmpId = 0
        } else {
            _tmpId = cursor.getLong(__columnIndex_id)
        }
        val _tmpPageId: Long
        if (__columnIndex_pageId != -1) {
            _tmpPageId = cursor.getLong(__columnIndex_pageId)
        } else {
            _tmpPageId = 0
        }
        val _tmpSizeType: String
        // An absent non-null string column (sizeType, bgColor, beautyType, clothesType, sdPhoto,
        // hdPhoto or typesetPhoto) makes error() throw IllegalStateException, so a query must
        // select all seven; selecting only id and pageId fails here on the first row.
        if (__columnIndex_sizeType == -1) {
            error("Missing value for a NON-NULL column 'sizeType', found NULL value instead.")
        } else {
            _tmpSizeType = cursor.getString(__columnIndex_sizeType)
        }
        val _tmpSizeSubType: String?
        if (__columnIndex_sizeSubType == -1) {
            _tmpSizeSubType = null
        } else {
            // Nullable columns give null both when absent from the result and when the stored
            // value is SQL NULL.
            if (cursor.isNull(__columnIndex_sizeSubType)) {
                _tmpSizeSubType = null
            } else {
                _tmpSizeSubType = cursor.getString(__columnIndex_sizeSubType)
            }
        }
        val _tmpSizeW: Int?
        if (__columnIndex_sizeW == -1) {
            _tmpSizeW = null
        } else {
            if (cursor.isNull(__columnIndex_sizeW)) {
                _tmpSizeW = null
            } else {
                _tmpSizeW = cursor.getInt(__columnIndex_sizeW)
            }
        }
        val _tmpSizeH: Int?
        if (__columnIndex_sizeH == -1) {
            _tmpSizeH = null
        } else {
            if (cursor.isNull(__columnIndex_sizeH)) {
                _tmpSizeH = null
            } else {
                _tmpSizeH = cursor.getInt(__columnIndex_sizeH)
            }
        }
        val _tmpSizeUnits: String?
        if (__columnIndex_sizeUnits == -1) {
            _tmpSizeUnits = null
        } else {
            if (cursor.isNull(__columnIndex_sizeUnits)) {
                _tmpSizeUnits = null
            } else {
                _tmpSizeUnits = cursor.getString(__columnIndex_sizeUnits)
            }
        }
        val _tmpDpi: Int
        if (__columnIndex_dpi == -1) {
            _tmpDpi = 0
        } else {
            _tmpDpi = cursor.getInt(__columnIndex_dpi)
        }
        val _tmpMaxSize: Int
        if (__columnIndex_maxSize != -1) {
            _tmpMaxSize = cursor.getInt(__columnIndex_maxSize)
        } else {
            _tmpMaxSize = 0
        }
        val _tmpBgColor: String
        if (__columnIndex_bgColor == -1) {
            error("Missing value for a NON-NULL column 'bgColor', found NULL value instead.")
        } else {
            _tmpBgColor = cursor.getString(__columnIndex_bgColor)
        }
        val _tmpBeautyType: String
        if (__columnIndex_beautyType == -1) {
            error("Missing value for a NON-NULL column 'beautyType', found NULL value instead.")
        } else {
            _tmpBeautyType = cursor.getString(__columnIndex_beautyType)
        }
        val _tmpClothesType: String
        if (__columnIndex_clothesType == -1) {
            error("Missing value for a NON-NULL column 'clothesType', found NULL value instead.")
        } else {
            _tmpClothesType = cursor.getString(__columnIndex_clothesType)
        }
        val _tmpSdPhoto: String
        if (__columnIndex_sdPhoto == -1) {
            error("Missing value for a NON-NULL column 'sdPhoto', found NULL value instead.")
        } else {
            _tmpSdPhoto = cursor.getString(__columnIndex_sdPhoto)
        }
        val _tmpHdPhoto: String
        if (__columnIndex_hdPhoto == -1) {
            error("Missing value for a NON-NULL column 'hdPhoto', found NULL value instead.")
        } else {
            _tmpHdPhoto = cursor.getString(__columnIndex_hdPhoto)
        }
        val _tmpTypesetPhoto: String
        if (__columnIndex_typesetPhoto == -1) {
            error("Missing value for a NON-NULL column 'typesetPhoto', found NULL value instead.")
        } else {
            _tmpTypesetPhoto = cursor.getString(__columnIndex_typesetPhoto)
        }
        // Arguments follow the IdPhotoDetail constructor's parameter order, so adding or
        // reordering entity fields means changing this call to match.
        return IdPhotoDetail(_tmpId, _tmpPageId, _tmpSizeType, _tmpSizeSubType, _tmpSizeW,
                _tmpSizeH, _tmpSizeUnits, _tmpDpi, _tmpMaxSize, _tmpBgColor, _tmpBeautyType,
                _tmpClothesType, _tmpSdPhoto, _tmpHdPhoto, _tmpTypesetPhoto)
    }

    companion object {
        /**
         * Returns an empty list; the columns here are bound and read only as plain Long, Int and
         * String values.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * Builds both adapters once against the same database, so every write call reuses the same
     * statement text and binding logic.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfIdPhotoDetail = object : EntityInsertionAdapter<IdPhotoDetail>(__db)
        {
            // nullif(?, 0) stores NULL in place of an id of 0, so entity.id 0 is written as NULL
            // while entity.id 7 stays 7; OR REPLACE replaces a row that conflicts on a unique key
            // instead of raising an error.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `IdPhotoDetail` (`id`,`pageId`,`sizeType`,`sizeSubType`,`sizeW`,`sizeH`,`sizeUnits`,`dpi`,`maxSize`,`bgColor`,`beautyType`,`clothesType`,`sdPhoto`,`hdPhoto`,`typesetPhoto`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binding positions 1 to 15 follow the column list in createQuery; reordering either
            // side without the other would write values into the wrong columns.
            protected override fun bind(statement: SupportSQLiteStatement, entity: IdPhotoDetail) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.pageId)
                statement.bindString(3, entity.sizeType)
                // Nullable fields bind SQL NULL explicitly, and the Int fields are widened to Long
                // because the statement binds integers only through bindLong.
                val _tmpSizeSubType: String? = entity.sizeSubType
                if (_tmpSizeSubType == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpSizeSubType)
                }
                val _tmpSizeW: Int? = entity.sizeW
                if (_tmpSizeW == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpSizeW.toLong())
                }
                val _tmpSizeH: Int? = entity.sizeH
                if (_tmpSizeH == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpSizeH.toLong())
                }
                val _tmpSizeUnits: String? = entity.sizeUnits
                if (_tmpSizeUnits == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpSizeUnits)
                }
                // dpi and maxSize are non-null Ints, so they are always bound as numbers, never as
                // NULL.
                statement.bindLong(8, entity.dpi.toLong())
                statement.bindLong(9, entity.maxSize.toLong())
                statement.bindString(10, entity.bgColor)
                statement.bindString(11, entity.beautyType)
                statement.bindString(12, entity.clothesType)
                statement.bindString(13, entity.sdPhoto)
                statement.bindString(14, entity.hdPhoto)
                statement.bindString(15, entity.typesetPhoto)
            }
        }
        this.__deletionAdapterOfIdPhotoDetail = object : EntityDeletionOrUpdateAdapter<IdPhotoDetail>(__db)
        {
            protected override fun createQuery(): String = "DELETE FROM `IdPhotoDetail` WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: IdPhotoDetail) {
                statement.bindLong(1, entity.id)
            }
        }
    }
}
