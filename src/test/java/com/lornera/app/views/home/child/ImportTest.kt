/*
 * Tests that pictures and PDFs brought in from the documents tab become documents, under
 * Robolectric with native graphics. documentsTab sets up the test WorkManager, waits for the app
 * state, and runs optional setup with the id of user 0's root folder before the tab loads. Input
 * files are made on the spot: JPEGs drawn with AWT and a PDF built with PDFBox, both in the cache
 * folder. The tests feed the tab's import sheet or a folder's PDF entry, pass the picker's result
 * back as that picker would, then count documents and pages in the repositories.
 */
package com.lornera.app.views.home.child

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDirService
import com.lornera.app.global.AppStatus
import com.lornera.app.views.dialog.adapter.DocumentPushAdapter
import com.lornera.app.views.dialog.adapter.DocumentPushAdapter.PushEntry
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushItem
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocFolderActivity
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.filemanager.FileImportActivity
import com.lornera.app.views.pdf.PdfTools
import com.lornera.common.utils.UuidUtils
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.ui.MatisseActivity
import com.lornera.matisse.ui.TaskOverSaveDataTask
import com.youth.banner.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import robolectric.idleUntil
import robolectric.tap

/** Pictures and PDFs brought in from the documents tab become documents. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the tests that load the native engines (a JNI library loads into one class loader)
class ImportTest {
    /**
     * A class rule, so one backend serves every test here.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Writes a 600x800 JPEG: a black background (the image starts zeroed) with a white rectangle
     * inset 40 px on each side, spanning 40 to 560 across and 40 to 760 down. Returns the absolute
     * path of the file.
     */
    private fun picture(name: String): String {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
        val image = BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = java.awt.Color.WHITE; fillRect(40, 40, 520, 720); dispose() }
        ImageIO.write(image, "jpg", file)
        return file.absolutePath
    }

    private fun documentsTab(beforeLoad: (Long) -> Unit = {}): Pair<FragmentActivity, DocDelegate> {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        idleUntil("database") { AppStatus.stateFlow.value != null }
        // Setup runs on IO before the tab is built, so that its data is in the tab's first load.
        runBlocking(Dispatchers.IO) { beforeLoad(DBDirRepo.findRootDir(0L).id) }
        val (host, tab) = onHost(DocDelegate())
        idleUntil("tab loaded") { tab.mAdapter != null }
        return host to tab
    }

    @Test fun twoPicturesPickedFromTheTabBecomeOneDocumentOfTwoPages() {
        val (host, tab) = documentsTab()

        // Ids already in the root, so that only documents created by this import are counted
        // later.
        val before = runBlocking(Dispatchers.IO) { DBDocRepo.listDocuments(tab.mRootDir.id) }.map { it.id }
        tab.requireView().findViewById<View>(R.id.document_import).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.supportFragmentManager.fragments.filterIsInstance<DocumentPushBottomSheetDialogFragment>().last()
            .dialog!!.findViewById<View>(R.id.body1).performClick()
        val toPicker = requireNotNull(shadowOf(host).nextStartedActivity)
        assertEquals(MatisseActivity::class.java.name, toPicker.component?.className)

        // What the picker hands back (MatisseActivity.taskOver): the picked paths and the crop option, saved to a file.
        val picked = MatisseResult(arrayListOf(picture("a.jpg"), picture("b.jpg")), ImageCropType.getValue(ImageCropType.CROP_AUTO))
        // TaskOverSaveDataTask builds the result intent from the picked paths, and receiveResult
        // delivers it to the host as RESULT_OK.
        shadowOf(host).receiveResult(toPicker, Activity.RESULT_OK, TaskOverSaveDataTask(picked, android.content.Intent())())
        idleUntil("editor opened") { shadowOf(host).peekNextStartedActivity() != null }
        val toEditor = shadowOf(host).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)

        // The 2 matches the two pictures picked.
        val editor = CaptureHost.editor(toEditor, 2)
        editor.findViewById<View>(R.id.btnComplete).performClick()
        idleUntil("saved") { editor.isFinishing }

        // The editor saves the document and opens it.
        assertEquals(DocumentDetailsActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        // Keeps only documents that were not in the root before.
        val docs = runBlocking(Dispatchers.IO) { DBDocRepo.listDocuments(tab.mRootDir.id) }.filter { it.id !in before }
        assertEquals(1, docs.size)
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docs[0].id) }.size)
    }

    @Test fun theImportSheetsBannerShowsEveryPageItIsGiven() {
        val (host, tab) = documentsTab()
        tab.requireView().findViewById<View>(R.id.document_import).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val banner = host.supportFragmentManager.fragments.filterIsInstance<DocumentPushBottomSheetDialogFragment>().last()
            .dialog!!.findViewById<Banner<*, *>>(R.id.vpBanner)
        // One item reused, so the pages differ only in how many items they hold.
        val pdf = DocumentPushItem(DocumentPush.PDF_PUSH, "PDF", R.drawable.ic_pdf)
        (banner.adapter as DocumentPushAdapter).setList(listOf(PushEntry(arrayListOf(pdf)), PushEntry(arrayListOf(pdf, pdf))))
        banner.setCurrentItem(2, false) // the second page, after the loop's leading copy of the last
        shadowOf(Looper.getMainLooper()).idle()
        // Child 0 of the banner's ViewPager2 is its RecyclerView, and position 2 is the second
        // page.
        val page = (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)?.itemView
        assertEquals("the second page's second item", View.VISIBLE, page?.findViewById<View>(R.id.body2)?.visibility)
    }

    @Test fun theImportSheetClosesWhenTheScreenTurnsAndTheImportButtonOpensAWorkingOneAgain() {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        idleUntil("database") { AppStatus.stateFlow.value != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup() // as onHost, but a screen that can turn
        // commitNow attaches the tab at once, so its view exists for the first tap.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, DocDelegate()).commitNow()
        // Both helpers read host.get() on every call, because recreate replaces the activity
        // instance.
        fun sheets() = host.get().supportFragmentManager.fragments.filterIsInstance<DocumentPushBottomSheetDialogFragment>()
        fun tapImport() = host.get().supportFragmentManager.fragments.filterIsInstance<DocDelegate>().single()
            .requireView().findViewById<View>(R.id.document_import).tap()
        tapImport()
        idleUntil("sheet shown") { sheets().any { it.dialog?.isShowing == true } }
        host.recreate()
        // After the recreate, the sheet must be gone, not restored.
        idleUntil("sheet closed") { sheets().isEmpty() }
        tapImport()
        idleUntil("sheet shown again") { sheets().any { it.dialog?.isShowing == true } }
        // The new sheet's first entry still starts the picker.
        sheets().single().dialog!!.findViewById<View>(R.id.body1).tap()
        assertEquals(MatisseActivity::class.java.name, shadowOf(host.get()).nextStartedActivity?.component?.className)
    }

    @Test fun aPdfPickedThroughTheFileScreenOfAFolderLandsAsADocumentThere() {
        val pdf = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "report.pdf")
        // A PDF of two blank pages, saved as report.pdf.
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage()) }; doc.save(pdf) }
        val folderId = UuidUtils.getUuidHashCode()
        // The folder is made under user 0's root with a known id; createDirectory must return
        // true.
        val (host, tab) = documentsTab { root -> assertTrue(DBDirService.createDirectory("Reports", root, 0L, folderId)) }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.ry)
        idleUntil("folder row") { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text == "Reports" } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "Reports" }
            .findViewById<View>(R.id.body).performClick()
        val folder = Robolectric.buildActivity(DocFolderActivity::class.java, requireNotNull(shadowOf(host).nextStartedActivity)).setup().get()

        // The folder's PDF entry starts the file screen.
        folder.findViewById<View>(R.id.lyPdf).performClick()
        val toFiles = requireNotNull(shadowOf(folder).nextStartedActivity)
        assertEquals(FileImportActivity::class.java.name, toFiles.component?.className)
        // the file screen (all-files access granted) picks the PDF; the folder imports it and opens the document
        val opened = DocumentDetailActivityResultContract.Companion.Param.fromIntent(PdfTools.pick(folder, toFiles, pdf))
        // The document that was opened is read back by its id; !! fails if it was not saved.
        val doc = runBlocking(Dispatchers.IO) { DBDocRepo.queryDocument(opened.docId) }!!
        assertEquals(folderId, doc.parentId)
        // The document is named after the file, without the .pdf extension.
        assertEquals("report", doc.name)
        // One page per PDF page.
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(doc.id) }.size)
    }
}
