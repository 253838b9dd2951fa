/*
 * Locks a two-page document with a password through the encryption tool and checks that PDFBox
 * opens the result only with that password. It then hands the locked file back through the tool's
 * file-manager row, answers the password dialog wrongly and then rightly, and locks it again with
 * a new password. All helpers act on the one tool activity. lockWith expects the tool to have its
 * input chosen already, whether by a click on a document or by an answered dialog, so that its
 * password sheet opens.
 */
package com.lornera.app.views.pdf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.DecodePassWordDialog
import com.lornera.app.views.dialog.bottomsheet.PdfEncryptionBottomSheetDialogFragment
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.click
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import robolectric.idleUntil
import robolectric.tap

/**
 * The PDF encryption tool of the home tiles, for a VIP user: a document of the app made into a PDF that opens only with the
 * password typed in; that PDF picked again in the file manager makes the tool ask for its password first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfEncryptionJobTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }


    /**
     * Types the password into the tool's sheet, confirms it, and copies the exported content into
     * a cache file named after the password. Because the names differ, the "pass1" and "new22"
     * results never overwrite each other.
     */
    private fun lockWith(tool: PdfEncryptionActivity, password: String): File {
        lateinit var sheet: DialogFragment
        idleUntil("the password sheet opens") {
            // The sheet counts only once its view exists, since requireView would throw before
            // that.
            tool.supportFragmentManager.fragments.filterIsInstance<PdfEncryptionBottomSheetDialogFragment>()
                .lastOrNull()?.takeIf { it.view != null }?.also { sheet = it } != null
        }
        sheet.requireView().findViewById<EditText>(R.id.edit_password).setText(password)
        // the app's click guard drops taps within 0.8 s of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.requireView().findViewById<View>(R.id.sure).performClick()
        val uri = ExportJobs.sendTo(tool, ExportToType.EXPORT_TO_MORE)
        // A real File is needed both for PDFBox's File loader and for the file Uri handed back
        // through the picker.
        return File(app.cacheDir, "$password.pdf").also { f -> app.contentResolver.openInputStream(uri)!!.use { f.writeBytes(it.readBytes()) } }
    }

    /**
     * Loading without a password must fail with InvalidPasswordException; runCatching turns any
     * other outcome into a failed assertion rather than an escaping exception.
     */
    private fun opensOnlyWith(pdf: File, password: String, pages: Int) {
        assertTrue(runCatching { PDDocument.load(pdf) }.exceptionOrNull() is InvalidPasswordException)
        PDDocument.load(pdf, password).use { assertEquals(pages, it.numberOfPages) }
    }

    private fun pickInFileManager(tool: PdfEncryptionActivity, pdf: File): DecodePassWordDialog? {
        // The entry with id -1999L in mEntryArray is clicked; the tool is then expected to start
        // an ACTION_OPEN_DOCUMENT intent.
        click(tool.vb.ry, tool.mEntryArray.indexOfFirst { it.id == -1999L }, R.id.body)
        var pick: Intent? = null
        idleUntil("the file manager opens") {
            // The elvis keeps an intent once it is found, because the shadow's queue gives each
            // started intent only once. Started intents with other actions are dropped.
            pick = pick ?: shadowOf(tool).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_OPEN_DOCUMENT }
            pick != null
        }
        // Delivers RESULT_OK with the locked file's Uri, as a document picker would.
        shadowOf(tool).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        // Gives null when no dialog is showing or the latest one is of another type. The callers'
        // !! then fails the test at that point.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? DecodePassWordDialog
    }

    private fun answer(dialog: DecodePassWordDialog, password: String) {
        dialog.findViewById<EditText>(R.id.et_pwd).setText(password)
        dialog.findViewById<View>(R.id.sure).tap()
        // Runs the work the confirm tap posted, such as the toast or the next sheet.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun aDocumentLockedWithAPasswordOpensOnlyWithItAndAsksForItWhenPickedAgain() {
        ExportJobs.startApp()
        // a phone with shared storage, whose user lets the app reach its files
        ExportJobs.sharedStorage()
        ExportJobs.signIn(backend, "13800006666", vip = true) // encrypting is a VIP function
        val doc = ExportJobs.document("Contract", picture("c1.jpg", Color.GREEN), picture("c2.jpg", Color.YELLOW))
        val tool = Robolectric.buildActivity(PdfEncryptionActivity::class.java, Intent(app, PdfEncryptionActivity::class.java)).setup().get()
        idleUntil("the tool lists the document") { tool.vb.ry.adapter != null && tool.mEntryArray.any { it.id == doc.id } }

        click(tool.vb.ry, tool.mEntryArray.indexOfFirst { it.id == doc.id }, R.id.body)
        val locked = lockWith(tool, "pass1")
        opensOnlyWith(locked, "pass1", 2)

        answer(pickInFileManager(tool, locked)!!, "wrong1")
        // A wrong password leaves the file locked and shows the decryption tip in the app's custom
        // toast view.
        assertEquals(app.getString(R.string.file_import_decryption_tip), ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString())
        answer(pickInFileManager(tool, locked)!!, "pass1")
        // With the right password the picked file becomes the tool's input, so a second lock is
        // expected to give a two-page PDF that opens only with the new password.
        opensOnlyWith(lockWith(tool, "new22"), "new22", 2)
    }
}
