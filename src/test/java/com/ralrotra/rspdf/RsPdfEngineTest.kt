package com.ralrotra.rspdf

import com.ralrotra.rsaapi.AapiCallback
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The PDF engine (librspdf-java) as the app's PdfServiceImpl and RsPdfAApi call it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for every test that loads the engines: a JNI library loads into one class loader only
class RsPdfEngineTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun image(w: Int, h: Int): String =
        tmp.newFile("${w}x$h-${System.nanoTime()}.png").also {
            ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", it)
        }.path

    private fun pdf(vararg images: String): String {
        val out = File(tmp.root, "${System.nanoTime()}.pdf").path
        val handle = RsPdfApi.Open(null, null)
        images.forEachIndexed { i, img -> assertEquals(0, RsPdfApi.InsertPagePath(handle, img, null, i, null, 0, 0, 0, 0)) }
        assertEquals(0, RsPdfApi.Save(handle, out))
        RsPdfApi.Close(handle)
        return out
    }

    private val callback = object : AapiCallback<Any> {
        override fun onProgress(sum: Int, progress: Int) = true
        override fun onResult(result: Any) {}
        override fun onError(errormsg: String) {}
    }

    @Test fun twoPageImagesMakeAPdfThatOpensOnlyWithItsPassword() {
        val out = File(tmp.root, "scan.pdf").path
        assertEquals(0, RsPdfAApi().imageFileListToPdf(out, listOf(image(40, 60), image(60, 40)), "secret", 0, callback))

        assertTrue(runCatching { PDDocument.load(File(out)) }.exceptionOrNull() is InvalidPasswordException)
        PDDocument.load(File(out), "secret").use { assertEquals(2, it.numberOfPages) }
        val handle = RsPdfApi.pOpen(out)
        assertTrue(RsPdfApi.pNeedPassword(handle))
        assertEquals(0, RsPdfApi.pDecrypt(handle, "wrong"))
        assertNotEquals(0, RsPdfApi.pDecrypt(handle, "secret"))
        assertEquals(2, RsPdfApi.pPageCount(handle))
        RsPdfApi.pClose(handle)

        val plain = File(tmp.root, "plain.pdf").path
        assertEquals(0, RsPdfAApi().pdfDecry(plain, out, "secret"))
        PDDocument.load(File(plain)).use { assertEquals(2, it.numberOfPages) }
    }

    @Test fun mergedPagesReorderAndRender() {
        val merged = File(tmp.root, "merged.pdf").path
        assertEquals(0, RsPdfAApi().pdfMerge(merged, listOf(pdf(image(40, 60), image(40, 60)), pdf(image(80, 40)))))
        assertEquals(3, RsPdfAApi().pdfPages(merged))

        val reordered = File(tmp.root, "reordered.pdf").path
        assertEquals(0, RsPdfApi.pdfReorderedDoc(merged, reordered, listOf(2, 0, 1), null))
        PDDocument.load(File(reordered)).use {
            assertTrue(it.getPage(0).mediaBox.width > it.getPage(0).mediaBox.height)
            assertTrue(it.getPage(1).mediaBox.width < it.getPage(1).mediaBox.height)
        }

        val pages = RsPdfAApi().pdf2img(reordered)
        assertEquals(3, pages.size)
        assertEquals(2100, ImageIO.read(pages[0].inputStream()).width)
    }
}
