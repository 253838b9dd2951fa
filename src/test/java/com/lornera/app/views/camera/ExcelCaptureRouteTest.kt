package com.lornera.app.views.camera

import android.content.Intent
import android.graphics.Color
import backend.BackendRule
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * Picture to Excel (mode 3000) as the camera routes it: the shot goes to the common crop screen, and from there, kept as an
 * Excel document, to the document screen in table recognition (as the page editor's finishToDetail opens it), which
 * recognises the page as a table.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExcelCaptureRouteTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() {
        CaptureHost.prepare()
        signedIn(backend.server, "13800002900")
    }

    @Test fun anExcelShotIsCutAndOpensOnTheDocumentScreenInTableRecognition() {
        val crop = CaptureHost.cropScreen(CaptureHost.camera(3000, CaptureHost.picture(Color.WHITE)))

        crop.vb.btnComplete.performClick()
        var toDetail: Intent? = null
        idleUntil("document screen") {
            toDetail = generateSequence { shadowOf(crop).nextStartedActivity }.firstOrNull { it.component?.className == DocumentDetailsActivity::class.java.name }
            toDetail != null
        }
        val param = DocumentDetailActivityResultContract.Companion.Param.fromIntent(toDetail!!)
        assertEquals("tableRec", param.entry)
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.getDocument(param.docId) }!!
        assertEquals(OcrSubType.excel.name, doc.subType)
        assertEquals(1, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
        idleUntil("crop screen closed") { crop.isFinishing }
        assertNull("the kept shots are not offered for recovery", RecoverDataUtils.instance.getValidData("recoverCameraData"))

        // the document screen recognises the page as a table
        Robolectric.buildActivity(DocumentDetailsActivity::class.java, toDetail).setup()
        val pageId = runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.single().id
        idleUntil("table recognised", 90) { runBlocking(Dispatchers.IO) { DBDetailRepo.findPageDetails(pageId) }.firstOrNull()?.excelRequest == 1 }
    }
}
