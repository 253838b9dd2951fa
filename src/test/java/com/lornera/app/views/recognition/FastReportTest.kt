/*
 * Two tests share one setup: recognised signs in, builds a one-line document and opens the text
 * screen on the textRec entry, waiting up to 90 seconds for the text. The first test marks the
 * network as online and opens the report sheet through tapReport. It then taps the sheet's fast
 * report item and reads the single feedback entry the backend recorded. The second test opens the
 * sheet and collects its option labels, then recreates the activity through its controller and
 * expects the same labels in the restored sheet.
 */
package com.lornera.app.views.recognition

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import robolectric.idleUntil
import robolectric.tap
import java.time.Duration

/** A recognition result reported as wrong from the text screen's report sheet reaches the backend's feedback with the page's picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FastReportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The text screen of a page just recognised on the text recognition entry ("textRec"). */
    private fun recognised(phone: String): ActivityController<RecognitionTxtActivity> {
        signedIn(backend.server, phone)
        val (docId, pageId) = documentWith("RECEIPT 42")
        val intent = RecognitionTxtActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTxtActivityResultContract.Companion.Param(docId, "textRec", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        val text = Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup()
        idleUntil("recognised", 90) { text.get().vb.body.editText.text.contains("RECEIPT") }
        return text
    }

    /** Taps the report button, which turns into a narrow tab 8 s after it shows; a tap on the tab only widens it. */
    private fun RecognitionTxtActivity.tapReport() {
        val report = findViewById<View>(R.id.btn_report)
        // When the content is hidden, the button is in its narrow tab form. The first tap widens
        // it, and one second of main-looper time lets that change settle before the tap that opens
        // the sheet.
        if (!report.findViewById<View>(R.id.ll_content).isShown) report.tap().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        report.tap()
    }

    /** The options the open report sheet shows. */
    private fun RecognitionTxtActivity.sheetOptions(): List<String> {
        var rv: RecyclerView? = null
        // The list is looked up inside the sheet's dialog, and the wait ends only once it has laid
        // out at least one row, so the labels read next are the ones shown.
        idleUntil("report sheet") { rv = supportFragmentManager.fragments.filterIsInstance<FastReportBottomSheetDialogFragment>().firstOrNull()?.dialog?.findViewById(R.id.rv); (rv?.childCount ?: 0) > 0 }
        // Each row is cast to TextView, so a row of any other view type would throw a
        // ClassCastException here.
        return rv!!.children.map { (it as TextView).text.toString() }.toList()
    }

    @Test fun aFastReportSendsThePagePictureAndItsEditsAsFeedback() {
        val text = recognised("13800002100").get()

        val net = text.getSystemService(ConnectivityManager::class.java) // the phone is online
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        text.tapReport() // shown on the text recognition entry ("textRec"), as the crop screen opens it
        var sheet: FastReportBottomSheetDialogFragment? = null
        idleUntil("report sheet") { sheet = text.supportFragmentManager.fragments.filterIsInstance<FastReportBottomSheetDialogFragment>().firstOrNull(); sheet?.dialog != null }
        sheet!!.dialog!!.findViewById<View>(R.id.fl_fast_report).performClick()

        idleUntil("feedback sent") { backend.server.state().feedback().isNotEmpty() }
        val sent = backend.server.state().feedback().single()
        // The recorded feedback is a map: one image for the page's picture, the channel as the
        // string "1", and data whose text carries effectList.
        assertEquals(1, sent["images"])
        assertEquals("1", sent["channel"])
        assertTrue(sent["data"].toString(), sent["data"].toString().contains("effectList"))
    }

    @Test fun theReportSheetComesBackWithItsOptionsWhenTheScreenTurns() {
        val text = recognised("13800002101")
        text.get().tapReport()
        val options = text.get().sheetOptions()
        // recreate takes the activity through destroy and create again, as a configuration change
        // does, so the sheet seen afterwards is the one the fragment manager restored.
        text.recreate()
        assertEquals(options, text.get().sheetOptions())
    }
}
