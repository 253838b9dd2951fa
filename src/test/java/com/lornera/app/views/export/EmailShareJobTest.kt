/*
 * Drives one e-mail share from end to end under Robolectric. A two-picture document is opened
 * through DocumentShare, and the more menu's email entry raises a selection sheet. The test taps
 * the sheet's second row and waits for a chooser intent started from the screen. The chooser's
 * inner SEND intent is then unpacked, and its attachment Uri is read back through the app's
 * content resolver and parsed with PDFBox. The page count ties the PDF to the document's two
 * pictures.
 */
package com.lornera.app.views.export

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.ExportJobs.picture
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** E-mail as the document screen's "more" menu routes it: the document made into a PDF goes to the mail apps as an attachment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailShareJobTest {

    @Test fun aDocumentMailedFromTheMoreMenuGoesToTheMailAppsAsItsPdf() {
        ExportJobs.startApp()
        val doc = ExportJobs.document("Invoice", picture("m1.jpg", Color.RED), picture("m2.jpg", Color.GREEN))
        val screen = DocumentShare.open(doc)
        DocumentShare.more(screen, "email")

        // The sheet is looked up again on each call rather than captured once, because it is added
        // later and a newer one may replace it; lastOrNull gives null until one exists.
        val kinds = { screen.supportFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialogFragment>().lastOrNull() }
        // The wait ends only once the list is laid out with both rows, so the click below finds a
        // child at position 1.
        idleUntil("the sheet offers pictures or a PDF") { (kinds()?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) == 2 }
        // Row 1, the second of the two, is tapped on its body view; the assertions below expect
        // this choice to produce a PDF.
        ExportJobs.click(kinds()!!.requireView().findViewById(R.id.rv), 1, R.id.body)
        var chooser: Intent? = null
        idleUntil("the mail apps are offered", 60) {
            // nextStartedActivity pops each started intent, so any intent that is not a chooser is
            // dropped, and the elvis keeps the first chooser caught; the lambda turns true once
            // one is held.
            chooser = chooser ?: shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null
        }

        val mail = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The selector's mailto: data narrows the chooser to mail apps, while the SEND intent
        // itself carries the attachment.
        assertEquals(Uri.parse("mailto:"), mail.selector?.data)
        val pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("application/pdf", app.contentResolver.getType(pdf))
        // The nested use calls close both the stream and the PDF; two pages match the two pictures
        // the document was given.
        app.contentResolver.openInputStream(pdf)!!.use { PDDocument.load(it) }.use { assertEquals(2, it.numberOfPages) }
    }
}
