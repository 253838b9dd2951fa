package com.lornera.app.cloud

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lornera.app.global.AppStatus
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ocr.state.STATE_DELETED
import ocr.state.STATE_RECYCLED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start-up clean-up: what lay in the recycle bin for more than a week goes; what the cloud
 * knows of is kept as deleted, for the sync to delete it there too.
 */
@RunWith(RobolectricTestRunner::class)
class CloudInitializerTest {

    @Test fun recycledRecordsOlderThanAWeekAreRemovedOrMarkedDeleted() {
        val app = RuntimeEnvironment.getApplication()
        // the app opened its database as it started
        runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } }
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        runBlocking(Dispatchers.IO) { cleanUp() }
    }

    private suspend fun cleanUp() {
        val db = ScannerDatabaseHolder.getInstance()
        val eightDaysAgo = TimeUtils.now() - 8 * 24 * 3600 * 1000L
        val oldDir = OcrDirectory(id = UuidUtils.getUuidHashCode(), parentId = 0, name = "Old", createTime = eightDaysAgo, lastModifiedTime = eightDaysAgo, state = STATE_RECYCLED)
        // in one transaction: the app's own clean-up at its start may run meanwhile, and then sees all of them or none
        val (oldLocal, oldSynced, recent) = db.runInTransaction<List<OcrDocument>> {
            listOf(recycledDoc(eightDaysAgo), recycledDoc(eightDaysAgo), recycledDoc(TimeUtils.now() - 24 * 3600 * 1000L)).also {
                db.ocrDirectoryDao().insertOne(oldDir)
                db.syncInfoDao().insertOne(SyncInfo(it[1].id, "server-doc", eightDaysAgo))
            }
        }

        CloudInitializer().init()

        assertNull(db.ocrDocumentDao().findById(oldLocal.id))
        assertNull(db.ocrDirectoryDao().findById(oldDir.id))
        assertEquals(STATE_DELETED, db.ocrDocumentDao().findById(oldSynced.id)!!.state)
        assertEquals(STATE_RECYCLED, db.ocrDocumentDao().findById(recent.id)!!.state)
    }

    private fun recycledDoc(time: Long): OcrDocument {
        val doc = OcrDocument(
            id = UuidUtils.getUuidHashCode(), parentId = 0, name = "Doc", createTime = time,
            lastModifiedTime = time, lastCheckTime = time, state = STATE_RECYCLED
        )
        ScannerDatabaseHolder.getInstance().ocrDocumentDao().insertOne(doc)
        return doc
    }
}
