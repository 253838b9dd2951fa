package com.lornera.app.views.recognition

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import robolectric.idleUntil
import robolectric.tap

/** A recognition result reported as wrong from the text screen's report sheet reaches the backend's feedback with the page's picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FastReportTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aFastReportSendsThePagePictureAndItsEditsAsFeedback() {
        signedIn(backend.server, "13800002100")
        val (docId, pageId) = documentWith("RECEIPT 42")
        val intent = RecognitionTxtActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            RecognitionTxtActivityResultContract.Companion.Param(docId, "textRec", 0, arrayListOf(HandlePageId(pageId)), entrance = RecEntrance.RecText.name))
        val text = Robolectric.buildActivity(RecognitionTxtActivity::class.java, intent).setup().get()
        idleUntil("recognised", 90) { text.vb.body.editText.text.contains("RECEIPT") }

        val net = text.getSystemService(ConnectivityManager::class.java) // the phone is online
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        text.findViewById<View>(R.id.btn_report).tap() // shown on the text recognition entry ("textRec"), as the crop screen opens it
        var sheet: FastReportBottomSheetDialogFragment? = null
        idleUntil("report sheet") { sheet = text.supportFragmentManager.fragments.filterIsInstance<FastReportBottomSheetDialogFragment>().firstOrNull(); sheet?.dialog != null }
        sheet!!.dialog!!.findViewById<View>(R.id.fl_fast_report).performClick()

        idleUntil("feedback sent") { backend.server.state().feedback().isNotEmpty() }
        val sent = backend.server.state().feedback().single()
        assertEquals(1, sent["images"])
        assertEquals("1", sent["channel"])
        assertTrue(sent["data"].toString(), sent["data"].toString().contains("effectList"))
    }
}
