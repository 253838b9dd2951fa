/*
 * Two Robolectric tests of the PDF preview's watermark bar, built with the ExportJobs helpers:
 * startApp, signIn with a VIP flag, a one-picture document and pdfPreview. The first taps the bar
 * and clicks the ad entry, then waits for the failure toast and a report at the server. It checks
 * that nothing was granted and finally clicks the VIP entry. The second writes DocAdCache entries
 * and a server role directly, then rebuilds the preview after each change to read the bar's
 * visibility. After each test the login data is cleared.
 */
package com.lornera.app.views.dialog

import android.graphics.Color
import android.view.View
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.bean.DocAdEntry
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.app.views.pdf.ExportJobs.picture
import com.lornera.common.utils.ToastInstanceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil

/**
 * The PDF preview's watermark bar offers a non-VIP user reward ads (DocAdDialog, RewardAdService): no ad
 * network fills one here, so the watermark stays and the dialog's VIP entry opens the pay page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocAdDialogTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @After fun signOut() = LoginService.clearLoginData()

    @Test fun noAdFillsSoTheWatermarkStaysAndTheVipEntryOpensThePayPage() {
        ExportJobs.startApp()
        ExportJobs.signIn(backend, "13800006666", vip = false)
        val doc = ExportJobs.document("Notes", picture("n1.jpg", Color.RED))
        val preview = ExportJobs.pdfPreview(doc)
        preview.vb.waterVipLy.performClick()
        idleUntil("the ad dialog shows") { ShadowDialog.getLatestDialog() is DocAdDialog }
        val dialog = ShadowDialog.getLatestDialog() as DocAdDialog
        // The description text is awaited so the dialog is filled in before its entries are
        // clicked.
        idleUntil("its texts are set") { dialog.findViewById<android.widget.TextView>(R.id.des).text.isNotEmpty() }

        dialog.findViewById<View>(R.id.adLy).performClick()
        // getTvToast may return null before any toast, which keeps the wait going.
        idleUntil("no ad") { ToastInstanceUtils.getTvToast()?.text == preview.getString(R.string.ad_configuration_failed) }
        // the reward slot's supplier (GroMore) was asked and answered no ad: the app reports it
        idleUntil("the no-fill report") { backend.server.state().reports().any { "GroMore" in it.toString() && "load_failed" in it.toString() } }
        // After the failed ad there is no reward entry, no removal flag, and the bar is still
        // shown.
        assertNull(DocAdCache.getDocAdEntry(doc.id))
        assertFalse(preview.mRemoveWaterMarker)
        assertEquals(View.VISIBLE, preview.vb.waterVipLy.visibility)

        dialog.findViewById<View>(R.id.vipLy).performClick()
        idleUntil("the pay page opens") { shadowOf(preview).peekNextStartedActivity() != null }
        // The dialog is dismissed by the time the pay page starts.
        assertFalse(dialog.isShowing)
        val pay = shadowOf(preview).nextStartedActivity
        assertEquals(PayH5DialogActivity::class.java.name, pay.component?.className)
    }

    @Test fun aVipUserOrAnEarnedRewardLeavesNoWatermarkBar() {
        ExportJobs.startApp()
        ExportJobs.signIn(backend, "13800006667", vip = false)
        val doc = ExportJobs.document("Paid", picture("p1.jpg", Color.BLUE))
        // the reward the ads earn for this document, with exports left
        DocAdCache.saveDocAdEntry(doc.id, DocAdEntry(doc.id, adReward = true, exportCount = 1))
        // A reward with one export left hides the bar; the same reward with zero exports shows it
        // again.
        assertEquals(View.GONE, ExportJobs.pdfPreview(doc).vb.waterVipLy.visibility)
        DocAdCache.saveDocAdEntry(doc.id, DocAdEntry(doc.id, adReward = true, exportCount = 0))
        assertEquals(View.VISIBLE, ExportJobs.pdfPreview(doc).vb.waterVipLy.visibility)

        // The server's role for this number is changed, then the user signs in again so the app
        // reads the new role.
        backend.server.state().setRole("13800006667", 1, "2099-12-31 00:00:00")
        ExportJobs.signIn(backend, "13800006667", vip = true)
        // Each check builds a new preview, so the bar reflects the state written just before it.
        assertEquals(View.GONE, ExportJobs.pdfPreview(doc).vb.waterVipLy.visibility)
    }
}
