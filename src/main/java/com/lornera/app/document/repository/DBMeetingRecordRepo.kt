/*
 * Manages AudioInfo records for meeting recordings through AudioInfoDao: creating, listing,
 * searching, renaming and deleting them. Deletion removes files on disk first, meaning the audio
 * file and any IMAGE entries in the meeting record's speech data, and then the database rows. New
 * records take their name from the file path and are inserted before being returned.
 */
package com.lornera.app.document.repository

import audio.dao.AudioInfoDao
import com.blankj.utilcode.util.FileUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.voice.entity.AudioInfo
import com.lornera.lib_database.voice.entity.MeetingRecord
import com.lornera.lib_database.voice.enumeration.VoiceFormatType

object DBMeetingRecordRepo {
    fun getAudioDao(): AudioInfoDao {
        return ScannerDatabaseHolder.getInstance().audioInfoDao()
    }

    /**
     * A non-suspending twin of getAudioInfo that makes the same DAO call.
     */
    fun findAudioInfo(id: Long): AudioInfo? {
        return getAudioDao().findById(id)
    }

    suspend fun getAudioInfo(id: Long): AudioInfo? {
        return getAudioDao().findById(id)
    }

    suspend fun listAudioInfos(userId: Long): List<AudioInfo> {
        return getAudioDao().queryByUserId(userId)
    }

    /**
     * Only IMAGE temp entries have their data deleted as a file path. Null arrays are skipped
     * through the safe calls. File results are ignored, so rows are removed even if a file delete
     * fails.
     */
    suspend fun delete(list: List<AudioInfo>) {
        list.forEach {
            FileUtils.delete(it.audioPath)
            it.meetingRecord?.peopleSpeechRecognitionEntryArray?.forEach {
                it.tempDataArray?.forEach {
                    if (it.type == VoiceFormatType.IMAGE) {
                        FileUtils.delete(it.data)
                    }
                }
            }
        }
        getAudioDao().delete(list)
    }

    suspend fun delete(id: Long) {
        // An unknown id does nothing.
        getAudioInfo(id)?.let {
            FileUtils.delete(it.audioPath)
            it.meetingRecord?.peopleSpeechRecognitionEntryArray?.forEach {
                it.tempDataArray?.forEach {
                    if (it.type == VoiceFormatType.IMAGE) {
                        FileUtils.delete(it.data)
                    }
                }
            }
            getAudioDao().delete(it)
        }
    }

    suspend fun searchAudioInfos(name: String, userId: Long): List<AudioInfo> {
        return getAudioDao().queryByUserIdAndName(userId, name)
    }

    suspend fun createAudioInfo(userId: Long, path: String): AudioInfo {
        // The name is the file name without extension, so "/a/meeting.m4a" gives "meeting". The
        // three timestamps come from separate clock reads and can differ slightly.
        return AudioInfo(
            UuidUtils.getUuidHashCode(),
            -8888L,
            FileUtils.getFileNameNoExtension(path),
            userId,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            "",
            "",
            path,
            0,
            "",
            "",
            "",
            "",
            1,
            MeetingRecord()
        ).also {
            getAudioDao().insertOne(it)
        }
    }

    /**
     * Locks on the DBMeetingRecordRepo object, which serializes saves made through this extension
     * but not the other DAO calls here.
     */
    @Synchronized
    fun AudioInfo.saveAudioInfo() {
        getAudioDao().insertOne(this)
    }

    suspend fun rename(id: Long, name: String) {
        // An unknown id skips the save. Otherwise the renamed record is written back.
        getAudioInfo(id)?.also {
            it.name = name
        }?.saveAudioInfo()
    }
}
