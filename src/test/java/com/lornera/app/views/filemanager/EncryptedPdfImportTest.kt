/*
 * Covers two routes into the same import, both run through the LockedPdfImport host. The first is
 * the file screen's button that opens the system picker, answered with a file Uri of the locked
 * PDF. The second is the screen's own list, fed by a fake media store provider. Each route ends
 * with the host typing the password and returning the imported document's page count, 2 for the
 * two-page PDF the host builds.
 */
package com.lornera.app.views.filemanager

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.dialog.DecodePassWordDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil

/** A PDF locked with a password, picked on a folder's file screen (system picker or the screen's list): asked for its password, it lands as a document. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EncryptedPdfImportTest {
    /**
     * JUnit creates a fresh instance for each test, so each test gets its own host, folder id and
     * screens.
     */
    private val host = LockedPdfImport()

    @Test fun aLockedPdfPickedWithItsPasswordLandsAsADocumentOfItsPages() {
        // The locked file is built before the file screen opens, so it exists when it is picked or
        // listed.
        val locked = host.lockedPdf()
        val files = host.fileScreen()
        val buttons = files.findViewById<RecyclerView>(R.id.file_list)
        // The list's first row is taken to be the file manager button, which is tapped on its ly
        // view.
        idleUntil("file manager button") { buttons.childCount > 0 }
        buttons.getChildAt(0).findViewById<View>(R.id.ly).performClick()
        idleUntil("system picker") { shadowOf(files).peekNextStartedActivity() != null }
        // The picker's answer is given by hand: the started intent is consumed and answered with
        // RESULT_OK and the locked file's Uri.
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(locked)))
        assertEquals(2, host.unlockAndImport(files))
    }

    @Test fun aLockedPdfOfThePhonesListShowsItsPagesAndLandsWithItsPassword() {
        val locked = host.lockedPdf()
        // The provider is registered under the media store authority, so the screen's queries
        // reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() { // the phone's files: the PDF
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
                MatrixCursor(p).apply { addRow(p!!.map { if (it == MediaStore.Files.FileColumns.DATA) locked.path else "1" }) }
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun getType(uri: Uri): String? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        val files = host.fileScreen()
        val list = files.findViewById<RecyclerView>(R.id.file_list)
        var row: View? = null
        // The row is searched for afresh on each poll, because the list's children change as it
        // binds; it is matched as contract, the file's name without .pdf.
        idleUntil("the PDF listed and read") { row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.file_name)?.text == "contract" }
            // The hidden loading view marks that the row's details have been read.
            row != null && row!!.findViewById<View>(R.id.loading).visibility != View.VISIBLE }
        row!!.performClick()
        files.findViewById<View>(R.id.btn_import).performClick()
        // Before the file is unlocked, the password dialog shows the page count in its file_time
        // view; the text ending in 2页 means both pages were counted.
        assertTrue((ShadowDialog.getLatestDialog() as DecodePassWordDialog).findViewById<TextView>(R.id.file_time).text.endsWith("2页")) // its pages, read while locked
        assertEquals(2, host.unlockAndImport(files))
    }
}
