package com.ralrotra.rsoffice

import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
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

/** The office engine (librsoffice-java) as OfficeServiceImpl and RsalgorithmApi call it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for every test that loads the engines: a JNI library loads into one class loader only
class RsOfficeEngineTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun image(): String = tmp.newFile("page${System.nanoTime()}.png").also {
        ImageIO.write(BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", it)
    }.path

    /** A restored page: a paragraph and a 1x2 table. */
    private val layout = """{"sections":[{"columns":[{"elems":[
        {"type":1,"lines":[{"text":"Quarterly report"}]},
        {"type":2,"rows":1,"cols":2,"cells":[
          {"row_start":0,"row_end":0,"col_start":0,"col_end":0,"elems":[{"type":1,"lines":[{"text":"Total"}]}]},
          {"row_start":0,"row_end":0,"col_start":1,"col_end":1,"elems":[{"type":1,"lines":[{"text":"42"}]}]}]}
        ]}]}]}"""

    @Test fun wordExportHoldsTheTextHandedIn() {
        val out = File(tmp.root, "doc.docx").path
        val handle = RsOfficeApi.wordOpen()
        assertEquals(0, RsOfficeApi.wordSetTmp(handle, out))
        assertEquals(0, RsOfficeApi.wordInsertPagePath(handle, image(), layout, 0, 0))
        assertEquals(0, RsOfficeApi.wordInsertPagePath(handle, image(), null, 1, 0))
        assertEquals(0, RsOfficeApi.wordSave(handle, out))
        RsOfficeApi.wordClose(handle)

        XWPFDocument(File(out).inputStream()).use { doc ->
            val text = XWPFWordExtractor(doc).text
            assertTrue(text, text.contains("Quarterly report"))
            assertEquals("42", doc.tables[0].getRow(0).getCell(1).text)
            assertEquals(1, doc.allPictures.size)
        }
    }

    @Test fun excelExportPutsTablesInCells() {
        val out = File(tmp.root, "book.xlsx").path
        val handle = RsOfficeApi.excelOpen()
        assertEquals(0, RsOfficeApi.excelInsertPagePath(handle, image(), layout, 0))
        assertEquals(0, RsOfficeApi.excelSave(handle, out))
        RsOfficeApi.excelClose(handle)

        XSSFWorkbook(File(out).inputStream()).use {
            val sheet = it.getSheetAt(0)
            assertEquals("Quarterly report", sheet.getRow(0).getCell(0).stringCellValue)
            assertEquals("42", sheet.getRow(1).getCell(1).stringCellValue)
        }
    }

    @Test fun pptGetsASlidePerPicture() {
        val out = File(tmp.root, "show.pptx").path
        val ppt = RsPptApi()
        assertEquals(0, ppt.Open(out))
        repeat(2) { assertEquals(0, ppt.InsertPageFromPath(image(), "300", "400", -1)) }
        assertEquals(0, ppt.Close())

        XMLSlideShow(File(out).inputStream()).use { assertEquals(2, it.slides.size) }
    }
}
