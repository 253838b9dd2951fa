/*
 * Stores and loads AudioInfo entities in the `AudioInfo` table through Room. Writes pass an entity
 * to one of two statement adapters built in the constructor, each call wrapped in its own
 * transaction. Reads run a caller-supplied SupportSQLiteQuery and turn each cursor row into an
 * AudioInfo through __readEntity. The meetingRecord field is stored as text, using one shared
 * MeetingRecordConverters that serializes on write and parses on read. Every public method first
 * asserts that it is not running inside a suspending transaction, so all of them are blocking
 * calls.
 */
package com.lornera.lib_database.voice.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import audio.dao.AudioInfoDao
import com.lornera.lib_database.voice.converter.MeetingRecordConverters
import com.lornera.lib_database.voice.entity.AudioInfo
import com.lornera.lib_database.voice.entity.MeetingRecord

@Suppress(
    "CAST_NEVER_SUCCEEDS",
    "UNCHECKED_CAST",
    "CONFLICTING_OVERLOADS",
    "RedundantExplicitType",
    "SpellCheckingInspection",
)
/**
 * Implements AudioInfoDao over the given RoomDatabase. The insert and delete statements are
 * compiled once by their adapters, and every DAO call then reuses them.
 */
public class AudioInfoDao_Impl(
    __db: RoomDatabase,
) : AudioInfoDao() {
    private val __db: RoomDatabase

    /**
     * One instance serves both directions: objectToString in the insert bind and stringToObject in
     * __readEntity. Stored text must therefore parse back into a MeetingRecord, or every read of
     * that row fails.
     */
    private val __converters: MeetingRecordConverters = MeetingRecordConverters()

    /**
     * Uses INSERT OR REPLACE, so writing an entity whose id already exists replaces the stored row
     * instead of raising a constraint error.
     */
    private val __insertionAdapterOfAudioInfo: EntityInsertionAdapter<AudioInfo>

    /**
     * The row to delete is matched by `id` alone, and every other field of the passed entity is
     * ignored.
     */
    private val __deletionAdapterOfAudioInfo: EntityDeletionOrUpdateAdapter<AudioInfo>
    init {
        this.__db = __db
        this.__insertionAdapterOfAudioInfo = object : EntityInsertionAdapter<AudioInfo>(__db) {
            // The 21 column names, the 21 placeholders and the bind indices 1 to 21 below must
            // stay in the same order. Adding a field means changing this string, bind and
            // __readEntity together.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `AudioInfo` (`id`,`parentDirId`,`name`,`userId`,`createTime`,`lastModifiedTime`,`lastCheckTime`,`meetingType`,`subType`,`audioPath`,`audioTime`,`fileId`,`audioOssPath`,`shareUrl`,`shareId`,`isTemp`,`meetingRecord`,`isAnalyse`,`isConclusion`,`isEmpty`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Indices are 1-based and follow the column list above, so `id` is 1 and `state` is
            // 21.
            protected override fun bind(statement: SupportSQLiteStatement, entity: AudioInfo) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.parentDirId)
                statement.bindString(3, entity.name)
                statement.bindLong(4, entity.userId)
                statement.bindLong(5, entity.createTime)
                statement.bindLong(6, entity.lastModifiedTime)
                statement.bindLong(7, entity.lastCheckTime)
                statement.bindString(8, entity.meetingType)
                statement.bindString(9, entity.subType)
                statement.bindString(10, entity.audioPath)
                statement.bindLong(11, entity.audioTime)
                statement.bindString(12, entity.fileId)
                statement.bindString(13, entity.audioOssPath)
                statement.bindString(14, entity.shareUrl)
                statement.bindString(15, entity.shareId)
                // The flag fields are Int values stored as INTEGER, and __readEntity reads them
                // back with getInt.
                statement.bindLong(16, entity.isTemp.toLong())
                // The MeetingRecord object is flattened to text by the shared converter and stored
                // in the `meetingRecord` column.
                val _tmp_1: String = __converters.objectToString(entity.meetingRecord)
                statement.bindString(17, _tmp_1)
                statement.bindLong(18, entity.isAnalyse.toLong())
                statement.bindLong(19, entity.isConclusion.toLong())
                statement.bindLong(20, entity.isEmpty.toLong())
                statement.bindLong(21, entity.state.toLong())
            }
        }
        this.__deletionAdapterOfAudioInfo = object : EntityDeletionOrUpdateAdapter<AudioInfo>(__db) {
            protected override fun createQuery(): String =
                "DELETE FROM `AudioInfo` WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: AudioInfo) {
                statement.bindLong(1, entity.id)
            }
        }
    }

    /**
     * If the insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
     * rolls the write back instead of committing it.
     */
    public override fun insertOne(obj: AudioInfo): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfAudioInfo.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * All entities go through one transaction, so one failing entity rolls back the whole batch.
     * Ids come back in argument order.
     */
    public override fun insertMany(vararg objs: AudioInfo): LongArray? {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: LongArray? = __insertionAdapterOfAudioInfo.insertAndReturnIdsArray(objs)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same as insertMany, but takes and returns lists; an empty list commits nothing and returns
     * an empty list.
     */
    public override fun insertAll(objList: List<AudioInfo>): List<Long>  {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfAudioInfo.insertAndReturnIdsList(objList)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deleting an entity whose id has no row changes nothing and raises no error.
     */
    public override fun delete(obj: AudioInfo) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfAudioInfo.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * handleMultiple binds and runs the delete statement once per entity, and all of them share
     * this single transaction.
     */
    public override fun delete(obj: List<AudioInfo>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfAudioInfo.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the first row only; any further rows are ignored. An empty result returns null.
     */
    public override fun queryOne(query: SupportSQLiteQuery): AudioInfo?  {
        __db.assertNotSuspendingTransaction()
        // Runs the query directly, with no cancellation signal. The cursor is positioned before
        // the first row.
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            if (_cursor.moveToFirst()) {
                return __readEntity(_cursor)
            } else {
                return null
            }
        } finally {
            // Closed in finally so the cursor is released even when reading the row throws.
            _cursor.close()
        }
    }

    /**
     * Builds a list holding every row the query returns. A query with no matches gives an empty
     * list, never null.
     */
    public override fun queryList(query: SupportSQLiteQuery): MutableList<AudioInfo>  {
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, query, false, null)
        try {
            // The list is presized from the cursor's row count; a result of 3 rows allocates room
            // for 3.
            val _result: MutableList<AudioInfo> = ArrayList<AudioInfo>(_cursor.count)
            // Starting from before the first row, moveToNext visits each row once and returns
            // false after the last.
            while (_cursor.moveToNext()) {
                val _item: AudioInfo = __readEntity(_cursor)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
        }
    }

    /**
     * Runs the query as a read and returns column 0 of the first row as an Int, or 0 when there
     * are no rows. A statement whose first result cell is 4 returns 4, and a statement that
     * returns no rows returns 0.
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
     * Same logic as executeRawUpdate: returns the Int in column 0 of the first result row, or 0
     * when the query yields no rows.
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

    /**
     * Builds one AudioInfo from the cursor's current row. Columns are found by name on each call,
     * so a query may select them in any order. A numeric column missing from the result defaults
     * to 0, but a missing String column or a missing meetingRecord column throws.
     */
    private fun __readEntity(_cursor: Cursor): AudioInfo {
        val _result: AudioInfo
        // getColumnIndex returns -1 when the result has no column with this name; each branch
        // below tests for that value.
        val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
        val _cursorIndexOfParentDirId: Int = getColumnIndex(_cursor, "parentDirId")
        val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
        val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
        val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
        val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
        val _cursorIndexOfLastCheckTime: Int = getColumnIndex(_cursor, "lastCheckTime")
        val _cursorIndexOfMeetingType: Int = getColumnIndex(_cursor, "meetingType")
        val _cursorIndexOfSubType: Int = getColumnIndex(_cursor, "subType")
        val _cursorIndexOfAudioPath: Int = getColumnIndex(_cursor, "audioPath")
        val _cursorIndexOfAudioTime: Int = getColumnIndex(_cursor, "audioTime")
        val _cursorIndexOfFileId: Int = getColumnIndex(_cursor, "fileId")
        val _cursorIndexOfAudioOssPath: Int = getColumnIndex(_cursor, "audioOssPath")
        val _cursorIndexOfShareUrl: Int = getColumnIndex(_cursor, "shareUrl")
        val _cursorIndexOfShareId: Int = getColumnIndex(_cursor, "shareId")
        val _cursorIndexOfIsTemp: Int = getColumnIndex(_cursor, "isTemp")
        val _cursorIndexOfMeetingRecord: Int = getColumnIndex(_cursor, "meetingRecord")
        val _cursorIndexOfIsAnalyse: Int = getColumnIndex(_cursor, "isAnalyse")
        val _cursorIndexOfIsConclusion: Int = getColumnIndex(_cursor, "isConclusion")
        val _cursorIndexOfIsEmpty: Int = getColumnIndex(_cursor, "isEmpty")
        val _cursorIndexOfState: Int = getColumnIndex(_cursor, "state")
        val _tmpId: Long
        // For example, a query that selects only `name` and the other String columns yields an
        // entity with id 0.
        if (_cursorIndexOfId == -1) {
            _tmpId = 0L
        } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        val _tmpParentDirId: Long
        if (_cursorIndexOfParentDirId == -1) {
            _tmpParentDirId = 0L
        } else {
            _tmpParentDirId = _cursor.getLong(_cursorIndexOfParentDirId)
        }
        val _tmpName: String
        if (_cursorIndexOfName == -1) {
            // error() throws IllegalStateException. This branch runs when the column is absent
            // from the result, not when a present column holds SQL NULL.
            error("Missing value for a NON-NULL column 'name', found NULL value instead.")
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpUserId: Long
        if (_cursorIndexOfUserId == -1) {
            _tmpUserId = 0L
        } else {
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpCreateTime: Long
        if (_cursorIndexOfCreateTime == -1) {
            _tmpCreateTime = 0L
        } else {
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        }
        val _tmpLastModifiedTime: Long
        if (_cursorIndexOfLastModifiedTime == -1) {
            _tmpLastModifiedTime = 0L
        } else {
            _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        }
        val _tmpLastCheckTime: Long
        if (_cursorIndexOfLastCheckTime == -1) {
            _tmpLastCheckTime = 0L
        } else {
            _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime)
        }
        val _tmpMeetingType: String
        if (_cursorIndexOfMeetingType == -1) {
            error("Missing value for a NON-NULL column 'meetingType', found NULL value instead.")
        } else {
            _tmpMeetingType = _cursor.getString(_cursorIndexOfMeetingType)
        }
        val _tmpSubType: String
        if (_cursorIndexOfSubType == -1) {
            error("Missing value for a NON-NULL column 'subType', found NULL value instead.")
        } else {
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
        }
        val _tmpAudioPath: String
        if (_cursorIndexOfAudioPath == -1) {
            error("Missing value for a NON-NULL column 'audioPath', found NULL value instead.")
        } else {
            _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath)
        }
        val _tmpAudioTime: Long
        if (_cursorIndexOfAudioTime == -1) {
            _tmpAudioTime = 0L
        } else {
            _tmpAudioTime = _cursor.getLong(_cursorIndexOfAudioTime)
        }
        val _tmpFileId: String
        if (_cursorIndexOfFileId == -1) {
            error("Missing value for a NON-NULL column 'fileId', found NULL value instead.")
        } else {
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId)
        }
        val _tmpAudioOssPath: String
        if (_cursorIndexOfAudioOssPath == -1) {
            error("Missing value for a NON-NULL column 'audioOssPath', found NULL value instead.")
        } else {
            _tmpAudioOssPath = _cursor.getString(_cursorIndexOfAudioOssPath)
        }
        val _tmpShareUrl: String
        if (_cursorIndexOfShareUrl == -1) {
            error("Missing value for a NON-NULL column 'shareUrl', found NULL value instead.")
        } else {
            _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl)
        }
        val _tmpShareId: String
        if (_cursorIndexOfShareId == -1) {
            error("Missing value for a NON-NULL column 'shareId', found NULL value instead.")
        } else {
            _tmpShareId = _cursor.getString(_cursorIndexOfShareId)
        }
        // isTemp and the other flag columns use the same rule as the Long columns: absent means 0.
        val _tmpIsTemp: Int
        if (_cursorIndexOfIsTemp == -1) {
            _tmpIsTemp = 0
        } else {
            _tmpIsTemp = _cursor.getInt(_cursorIndexOfIsTemp)
        }
        val _tmpMeetingRecord: MeetingRecord
        val _tmp_1: String
        // meetingRecord has no default, so any query feeding this method must select it.
        if (_cursorIndexOfMeetingRecord == -1) {
            error("Missing value for a NON-NULL column 'meetingRecord', found NULL value instead.")
        } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMeetingRecord)
        }
        // When the converter returns null, the read throws, and that aborts queryOne or the whole
        // queryList call.
        val _tmp_2: MeetingRecord? = __converters.stringToObject(_tmp_1)
        if (_tmp_2 == null) {
            error("Expected NON-NULL 'com.lornera.lib_database.voice.entity.MeetingRecord', but it was NULL.")
        } else {
            _tmpMeetingRecord = _tmp_2
        }
        val _tmpIsAnalyse: Int
        if (_cursorIndexOfIsAnalyse == -1) {
            _tmpIsAnalyse = 0
        } else {
            _tmpIsAnalyse = _cursor.getInt(_cursorIndexOfIsAnalyse)
        }
        val _tmpIsConclusion: Int
        if (_cursorIndexOfIsConclusion == -1) {
            _tmpIsConclusion = 0
        } else {
            _tmpIsConclusion = _cursor.getInt(_cursorIndexOfIsConclusion)
        }
        val _tmpIsEmpty: Int
        if (_cursorIndexOfIsEmpty == -1) {
            _tmpIsEmpty = 0
        } else {
            _tmpIsEmpty = _cursor.getInt(_cursorIndexOfIsEmpty)
        }
        val _tmpState: Int
        if (_cursorIndexOfState == -1) {
            _tmpState = 0
        } else {
            _tmpState = _cursor.getInt(_cursorIndexOfState)
        }
        // Arguments are positional, so their order must match the AudioInfo constructor
        // parameters, and it matches the insert column order.
        _result = AudioInfo(_tmpId,_tmpParentDirId,_tmpName,_tmpUserId,_tmpCreateTime,_tmpLastModifiedTime,_tmpLastCheckTime,_tmpMeetingType,_tmpSubType,_tmpAudioPath,_tmpAudioTime,_tmpFileId,_tmpAudioOssPath,_tmpShareUrl,_tmpShareId,_tmpIsTemp,_tmpMeetingRecord,_tmpIsAnalyse,_tmpIsConclusion,_tmpIsEmpty,_tmpState)
        return _result
    }

    /**
     * Exposes an empty converter list, so the database supplies no converter for this DAO; the
     * __converters field creates its own instance instead.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
