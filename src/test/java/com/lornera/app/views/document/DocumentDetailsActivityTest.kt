/*
 * Two tests check how the details screen opens. The first builds a two-page document for user 11
 * by hand, sets up a test WorkManager, and waits for the app's status. It then opens the screen
 * through the result contract's intent and pumps the main looper until the view pager has an
 * adapter. The second builds its document through DocumentHost and marks it picture-to-PDF. It
 * checks that the document opens on tab 2 and that tapping the picture tab moves to tab 1.
 */
package com.lornera.app.views.document

import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A document saved with its pages opens on the details screen, which lists those pages in their order. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailsActivityTest {
    @Test fun documentOpensWithItsPagesInOrder() {
        val app = RuntimeEnvironment.getApplication()
        // androidx.startup's WorkManager initialiser doesn't run under Robolectric; the app's cloud start needs one.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Blocks for up to 10 s until the status flow holds a non-null value, which must be true;
        // if none comes, withTimeout throws and the test fails.
        assertEquals(true, runBlocking { withTimeout(10_000) { AppStatus.stateFlow.first { it != null } } })
        val now = TimeUtils.now()
        // The document's parentId is replaced inside the IO block below with user 11's root
        // folder, found or created there.
        val doc = OcrDocument(
            id = UuidUtils.getUuidHashCode(), parentId = 0, name = "Receipts",
            createTime = now, lastModifiedTime = now, lastCheckTime = now, userId = 11L
        ).apply { docType = "unknown"; subType = "unknown" }
        // Two fresh page ids; this list order is the order the screen is expected to show.
        val pageIds = listOf(UuidUtils.getUuidHashCode(), UuidUtils.getUuidHashCode())
        runBlocking(Dispatchers.IO) {
            doc.parentId = DBDirRepo.findOrCreateRootDir(11L).id
            assertTrue(DBDocRepo.save(doc))
            // forEachIndexed gives the pages indices 0 and 1, and each page gets its own detail
            // row.
            pageIds.forEachIndexed { i, id ->
                assertTrue(DBPageRepo.savePage(OcrPage(id = id, docId = doc.id, index = i, createTime = now, lastModifiedTime = now)))
                assertTrue(DBDetailRepo.saveDetail(OcrPageDetail(id = UuidUtils.getUuidHashCode(), pageId = id)))
            }
        }
        val intent = DocumentDetailActivityResultContract()
            .createIntent(app, DocumentDetailActivityResultContract.Companion.Param(doc.id))

        val activity = Robolectric.buildActivity(DocumentDetailsActivity::class.java, intent).setup().get()
        // Sleeping lets background work move on in real time, and each idle runs what it has
        // posted to the main thread; after 10 s the loop gives up and assertNotNull fails.
        val end = System.currentTimeMillis() + 10_000
        while (activity.vb.vp.adapter == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse(activity.isFinishing)
        assertNotNull(activity.vb.vp.adapter)
        // The view model's entries carry the saved page ids in index order.
        assertEquals(pageIds, activity.mViewModel.mDocDetailPageEntryArray.map { it.ocrPage.id })
        // The document was saved without setting pageCount, yet after opening its stored count is
        // 2.
        assertEquals(2, runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(doc.id)!!.pageCount })
    }

    @Test fun tappingThePictureTabOfAPdfDocumentShowsItsPictures() {
        // This test relies on CaptureHost.prepare instead of the WorkManager and status setup
        // above.
        CaptureHost.prepare()
        val (doc, _) = DocumentHost.document(1, "Scan")
        // The document is saved again with its subType set to the picToPdf name.
        runBlocking(Dispatchers.IO) { assertTrue(DBDocRepo.save(doc.apply { subType = OcrSubType.picToPdf.name })) }
        val (activity, _) = DocumentHost.open(doc)
        assertEquals(2, activity.vb.vp.currentItem) // a picture-to-PDF document opens on its PDF tab

        DocumentHost.click(activity.vb.llPic)
        // The view model's page index and the pager's current item both move to 1.
        assertEquals(1, activity.mViewModel.mPageIndex.get())
        assertEquals(1, activity.vb.vp.currentItem)
    }
}
