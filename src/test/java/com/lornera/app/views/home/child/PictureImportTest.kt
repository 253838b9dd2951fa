package com.lornera.app.views.home.child

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.AppStatus
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.ui.MatisseActivity
import com.lornera.matisse.ui.TaskOverSaveDataTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Two pictures picked in the gallery from the documents tab become one document of two pages. */
@RunWith(RobolectricTestRunner::class)
class PictureImportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun picture(name: String): String {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, name)
        val image = BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = java.awt.Color.WHITE; fillRect(40, 40, 520, 720); dispose() }
        ImageIO.write(image, "jpg", file)
        return file.absolutePath
    }

    @Test fun twoPicturesPickedFromTheTabBecomeOneDocumentOfTwoPages() {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        until("database") { AppStatus.stateFlow.value != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = DocDelegate()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        until("tab loaded") { tab.mAdapter != null }

        val before = runBlocking(Dispatchers.IO) { DBDocRepo.listDocuments(tab.mRootDir.id) }.map { it.id }
        tab.requireView().findViewById<View>(R.id.document_import).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.supportFragmentManager.fragments.filterIsInstance<DocumentPushBottomSheetDialogFragment>().last()
            .dialog!!.findViewById<View>(R.id.body1).performClick()
        val toPicker = requireNotNull(shadowOf(host).nextStartedActivity)
        assertEquals(MatisseActivity::class.java.name, toPicker.component?.className)

        // What the picker hands back (MatisseActivity.taskOver): the picked paths and the crop option, saved to a file.
        val picked = MatisseResult(arrayListOf(picture("a.jpg"), picture("b.jpg")), ImageCropType.getValue(ImageCropType.CROP_AUTO))
        shadowOf(host).receiveResult(toPicker, Activity.RESULT_OK, TaskOverSaveDataTask(picked, android.content.Intent())())
        until("editor opened") { shadowOf(host).peekNextStartedActivity() != null }
        val toEditor = shadowOf(host).nextStartedActivity
        assertEquals(EditCardActivity::class.java.name, toEditor.component?.className)

        val editor = Robolectric.buildActivity(EditCardActivity::class.java, toEditor).setup().get()
        until("pages shown") { editor.mPageCount == 2 && editor.findViewById<View>(R.id.btnComplete).hasOnClickListeners() }
        editor.findViewById<View>(R.id.btnComplete).performClick()
        until("saved") { editor.isFinishing }

        // The editor saves the document and opens it.
        assertEquals(DocumentDetailsActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        val docs = runBlocking(Dispatchers.IO) { DBDocRepo.listDocuments(tab.mRootDir.id) }.filter { it.id !in before }
        assertEquals(1, docs.size)
        assertEquals(2, runBlocking(Dispatchers.IO) { DBPageRepo.fetchPagesByDocId(docs[0].id) }.size)
    }
}
