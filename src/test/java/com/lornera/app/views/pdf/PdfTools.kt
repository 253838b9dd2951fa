package com.lornera.app.views.pdf

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.filemanager.FileImportActivity
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Entry
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract.Companion.Param
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import robolectric.idleUntil
import robolectric.tap
import robolectric.withText
import java.io.File

/** The PDF tools as the home's tool tab routes them: a tile, the file screen's picker, the home's import of the picked PDF. */
internal object PdfTools {

    fun pdf(name: String, vararg widths: Float) = File(app.filesDir, name).also { file ->
        PDDocument().use { doc -> widths.forEach { doc.addPage(PDPage(PDRectangle(it, 400f))) }; doc.save(file) }
    }

    /** The page screen that the tool tab's tile [title] opens for [entry] on a picked three.pdf (pages 100, 200, 300 wide), its pages shown. */
    fun pageScreen(title: Int, entry: Entry): PdfPageDisplayActivity {
        val toPages = runTile(toolTab(), title, pdf("three.pdf", 100f, 200f, 300f))
        assertEquals(entry, Param.fromIntent(toPages).entry)
        val pages = Robolectric.buildActivity(PdfPageDisplayActivity::class.java, toPages).setup().get()
        idleUntil("the pages show") { pages.vb.rv.adapter?.itemCount == 3 }
        return pages
    }

    /** The export screen that the page screen [pages] opens on [button], its chosen pages shown. */
    fun exportScreen(pages: PdfPageDisplayActivity, button: View): PdfPageDisplayExportActivity {
        button.performClick()
        val export = Robolectric.buildActivity(PdfPageDisplayExportActivity::class.java,
            shadowOf(pages).nextStartedActivityForResult.intent).setup().get()
        idleUntil("the chosen pages show") { export.findViewById<View>(R.id.bottom) != null }
        return export
    }

    /** [pdfs] imported as the home imports picked PDFs for the tool [type] (MainLandPdfOperation.importPdf): the one document's id. */
    fun imported(type: PdfType, processType: Int, vararg pdfs: File): Long {
        val host = Robolectric.buildActivity(PdfEncryptionActivity::class.java).setup().get()
        val entries = ArrayList(pdfs.map { PdfEntry(it.path, it.nameWithoutExtension, 0, false, PathType.LOCAL, FileUtils.getDownLoadTempPathParent()) })
        var ids: List<Long>? = null
        MainLandPdfOperation.importPdf(host, type, entries, 0L, OcrDocType.rec.name, OcrSubType.unknown.name, processType,
            object : MainLandPdfOperation.DocIdsCallback {
                override fun onSuccess(docIdArray: List<Long>) { ids = docIdArray }
                override fun onFailed(errorCode: Int, msg: String) { ids = emptyList() }
            })
        idleUntil("the PDFs are imported") { ids != null }
        assertEquals(1, ids!!.size)
        return ids!![0]
    }

    /** The home opened on its tool tab. */
    fun toolTab(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ry3).performClick()
        idleUntil("the tool tab's tiles") { home.supportFragmentManager.findFragmentByTag("f2")?.view != null }
        return home
    }

    /**
     * Taps the tile [title] on the tool tab, picks [pdf] through the system picker of the file screen the
     * tile opens, hands the file screen's answer back to the home and returns the screen the home opens next.
     */
    fun runTile(home: HomeActivity, title: Int, pdf: File): Intent {
        tapTile(home, title)
        var toFiles: Intent? = null
        idleUntil("the file screen opens") { toFiles = shadowOf(home).nextStartedActivity; toFiles != null }
        assertEquals(FileImportActivity::class.java.name, toFiles!!.component?.className)
        return pick(home, toFiles!!, pdf)
    }

    /** Taps the tile [title] on the tool tab, its list scrolled until the tile is laid out (tap() brings it on the screen). */
    fun tapTile(home: HomeActivity, title: Int) {
        val list = home.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        var section = 0
        idleUntil("the tile") { list.withText(home.getString(title)) != null || false.also { list.scrollToPosition(section++) } }
        var tile = list.withText(home.getString(title))!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        while (shadowOf(home).nextStartedActivity != null) Unit // what the home opened before
        tile.tap()
    }

    /** The file screen [toFiles] opened, with all-files access granted. */
    fun fileScreen(toFiles: Intent): FileImportActivity {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        return Robolectric.buildActivity(FileImportActivity::class.java, toFiles).setup().get()
    }

    /** Picks [pdf] through the system picker of the file screen [files] (its file manager button). */
    fun choose(files: FileImportActivity, pdf: File) {
        val buttons = files.findViewById<RecyclerView>(R.id.file_list)
        idleUntil("the file manager button") { buttons.childCount > 0 }
        buttons.getChildAt(0).findViewById<View>(R.id.ly).performClick()
        idleUntil("the system picker") { shadowOf(files).peekNextStartedActivity() != null }
        val toPicker = shadowOf(files).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, toPicker.action)
        shadowOf(files).receiveResult(toPicker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
    }

    /** Picks [pdf] on the file screen [toFiles]; the home gets its answer and opens the next screen. */
    fun pick(home: Activity, toFiles: Intent, pdf: File): Intent {
        val files = fileScreen(toFiles)
        choose(files, pdf)
        idleUntil("the file screen answers") { files.isFinishing }

        shadowOf(home).receiveResult(toFiles, Activity.RESULT_OK, shadowOf(files).resultIntent)
        var next: Intent? = null
        idleUntil("the home opens the tool's screen", 60) { next = shadowOf(home).nextStartedActivity; next != null }
        return next!!
    }
}
