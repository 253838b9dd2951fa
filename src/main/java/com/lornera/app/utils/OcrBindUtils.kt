/*
 * Moves the anonymous user's (id 0) folders, documents, search histories and meeting records to a
 * signed-in user whose id is the account id's hash. Items directly under the anonymous root are
 * moved under the user's root. Meeting records get a numbered suffix when the new owner already
 * has that name.
 */
package com.lornera.app.utils

import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBMeetingRecordRepo
import com.lornera.app.document.repository.DBSearchHistoryRepo
import com.lornera.app.model.UserInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.voice.entity.AudioInfo

object OcrBindUtils {

    private val dirRepo
        get() = DBDirRepo

    private val docRepo
        get() = DBDocRepo

    private val meetingRecordRepo
        get() = DBMeetingRecordRepo

    /**
     * This counter is shared with the updateMeeting recursion, and ocrBind resets it to 0 before
     * each meeting record so numbering restarts per record.
     */
    var duplicateCounter = 0

    suspend fun ocrBind(userInfo: UserInfo) {
        val userId = userInfo.id.hashCode().toLong()
        val anonymousUserId = 0L
        val aRootDir = dirRepo.findOrCreateRootDir(anonymousUserId)
        val userRootDir = dirRepo.findOrCreateRootDir(userId)
        val userDirs = dirRepo.listUserDirs(anonymousUserId)
        userDirs.forEach {
            // Only top-level folders need a new parent; nested folders keep their parent ids
            // because those parents move too.
            if (it.parentId == aRootDir.id) {
                it.parentId = userRootDir.id
            }
            it.userId = userId
        }
        dirRepo.insertDirs(userDirs)
        val userDocs = docRepo.listChildren(anonymousUserId)
        userDocs.forEach {
            if (it.parentId == aRootDir.id) {
                it.parentId = userRootDir.id
            }
            it.userId = userId
            // Documents are saved under their existing name, with no duplicate check.
            updateDocument(it.name, it)
        }
        val userSearchHistories = DBSearchHistoryRepo.getHistoryByUser(anonymousUserId)
        userSearchHistories.forEach {
            it.userId = userId
        }
        DBSearchHistoryRepo.saveHistories(userSearchHistories)
        val userMeetingRecords = meetingRecordRepo.listAudioInfos(anonymousUserId)
        userMeetingRecords.forEach {
            duplicateCounter = 0
            it.userId = userId
            updateMeeting(it.name, it)
        }
    }

    private fun updateDocument(name: String, ocrDocument: OcrDocument) {
        ocrDocument.name = name
        docRepo.updateDocument(ocrDocument)
    }

    /**
     * Saves the record under [name], or retries with a "(n)" suffix while the name is taken.
     */
    private suspend fun updateMeeting(name: String, meetingRecord: AudioInfo) {
        // The lookup uses the record's new userId, so it also finds records moved earlier in the
        // same loop.
        val findAudioInfos = DBMeetingRecordRepo.searchAudioInfos(name, meetingRecord.userId)
        if (findAudioInfos.isEmpty()) {
            meetingRecord.name = name
            with(DBMeetingRecordRepo) { meetingRecord.saveAudioInfo() }
        } else {
            duplicateCounter++
            val updateName = "${meetingRecord.name}($duplicateCounter)"
            // The suffix is built from meetingRecord.name, which stays unchanged until the save. A
            // taken "Rec" is retried as "Rec(1)" and then "Rec(2)", not "Rec(1)(2)".
            updateMeeting(updateName, meetingRecord)
        }
    }
}
