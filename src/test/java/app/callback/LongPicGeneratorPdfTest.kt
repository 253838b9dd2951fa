/*
 * Exports two JPEG pages to a password-protected PDF through LongPicGenerator.generatePdf and
 * reads the file back with PDFBox. Before the test, YSCoreManager is initialised with a strategy
 * whose check returns false and a credential provider that always fails. PdfServiceImpl is bound
 * as the Koin PdfService, and stopKoin removes the binding afterwards.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.Color
import app.credential.CredentialProvider
import app.credential.MobStrategy
import app.document.model.PdfData
import com.taldetia.core.yscore.utils.YSCoreConfig
import com.taldetia.core.yscore.utils.YSCoreManager
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pdf.PdfService
import pdf.PdfServiceImpl
import java.io.File

/** A document's pages exported to a PDF through the PDF service bound in Koin as the core module binds it, as the export service calls it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LongPicGeneratorPdfTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before fun koin() {
        YSCoreManager.init(YSCoreConfig(0, 0, object : MobStrategy {
            override suspend fun checkEnabled() = false
        }, object : CredentialProvider {
            override suspend fun fetchCredential() = Result.failure<app.credential.Credential>(IllegalStateException("none"))
        }))
        loadKoinModules(module { single<PdfService> { PdfServiceImpl() } })
    }
    @After fun stop() = stopKoin()

    /**
     * Writes a w by h grey bitmap as a JPEG at quality 90 into the temporary folder and returns
     * its path. The name comes from nanoTime, so two calls in one test get different files.
     */
    private fun page(w: Int, h: Int): String {
        val file = tmp.newFile("${System.nanoTime()}.jpg")
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    @Test fun twoPagesMakeAPasswordProtectedPdfWithThePagesSizedInMillimetres() {
        // The first page carries 210 by 297 as its size and a 420 by 594 picture; the second
        // carries 0 by 0 and a 300 by 200 picture. The assertions below expect an A4 media box for
        // the first and a landscape one for the second.
        val pages = listOf(PdfData(page(420, 594), null, 210, 297), PdfData(page(300, 200), null, 0, 0))
        val out = File(tmp.root, "scan.pdf").path
        val results = mutableListOf<String>()

        // ParamProvider hands the generator one PdfData per index up to size; "1234" is the
        // password checked below.
        val written = LongPicGenerator.generatePdf(out, object : ParamProvider<PdfData> {
            override val size = pages.size
            override fun getParam(index: Int) = pages[index]
        }, "1234", 0, 0, false, object : TaskCallback {
            // Success records "done" with the total page count and an error records its message,
            // so a failure shows up in the list comparison instead of passing silently.
            override fun onSuccess(result: Any, currentPageCount: Int, totalPageCount: Int) { results += "done $totalPageCount" }
            override fun onProgress(currentPageCount: Int, totalPageCount: Int) {}
            override fun onError(currentPageCount: Int, errorCode: String, errorMessage: String) { results += errorMessage }
        })

        assertEquals(out, written)
        assertEquals(listOf("done 2"), results)
        // Loading without a password must throw InvalidPasswordException, which shows that the
        // file is encrypted.
        assertTrue(runCatching { PDDocument.load(File(out)) }.exceptionOrNull() is InvalidPasswordException)
        PDDocument.load(File(out), "1234").use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            val a4 = pdf.getPage(0).mediaBox
            // 210 mm is 210 / 25.4 × 72 ≈ 595.3 points and 297 mm ≈ 841.9 points, hence 595 and
            // 842 with a 1.5 point tolerance.
            assertEquals(595f, a4.width, 1.5f)
            assertEquals(842f, a4.height, 1.5f)
            // Only the orientation is checked for the second page: wider than tall, like its 300
            // by 200 picture.
            assertTrue(pdf.getPage(1).mediaBox.width > pdf.getPage(1).mediaBox.height)
        }
    }
}
