package com.lornera.app.views.recognition

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.signInWithRules
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import robolectric.idleUntil

/** Test helper: the app started with a user signed in, and scanned pages in its database. */
object Scans {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Robolectric's native graphics look their NIO classes up on first use: here, not on a worker thread. */
    fun graphicsReady() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1))

    /** The app started (database open), with [phone] signed in, its user info and functions loaded. */
    fun signedIn(server: BackendServer, phone: String) {
        graphicsReady()
        idleUntil("database") { AppStatus.stateFlow.value != null }
        server.signInWithRules(phone)
    }

    /** A photo of [lines] of printed text. */
    fun photoOf(vararg lines: String): File {
        val img = BufferedImage(900, 140 + 110 * lines.size, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, img.width, img.height)
            color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.BOLD, 64)
            lines.forEachIndexed { i, l -> drawString(l, 40, 130 + 110 * i) }
            dispose()
        }
        return File(app.cacheDir, "${UuidUtils.getUUID()}.jpg").also { ImageIO.write(img, "jpg", it) }
    }

    /** A document of one page, stored as a photo of [lines] would be: (document id, page id); the document screen keeps ids as Int. */
    fun documentWith(vararg lines: String): Pair<Long, Long> = runBlocking(Dispatchers.IO) {
        val photo = photoOf(*lines)
        val now = System.currentTimeMillis()
        val doc = OcrDocument(id = UuidUtils.getUuidHashCode() and Int.MAX_VALUE.toLong(), parentId = 0, name = "scan", createTime = now,
            lastModifiedTime = now, lastCheckTime = now, userId = VipManager.getLocalUserId())
        assertTrue(DBDocRepo.save(doc))
        assertTrue(OcrCreateUtils.createPdfPage(doc, 0, photo.path))
        doc.id to DBPageRepo.getPagesByDocId(doc.id).single().id
    }
}
