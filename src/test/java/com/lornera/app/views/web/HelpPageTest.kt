/*
 * Reaches the help page the way a user does from the seal screen, then checks its web view.
 * helpPage waits for the database, makes a one-page document, opens the seal screen with the
 * cross-page seal type, taps that tab, confirms the dialog and builds the activity the seal screen
 * started. The first test checks the title, the loaded URL against the backend's web host, and the
 * visible state after page callbacks. The second drives the error layout, its reload button and
 * back presses, which walk the web view's history before finishing.
 */
package com.lornera.app.views.web

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.global.H5Url
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.DocumentHost
import com.lornera.app.views.seal.SealActivity
import com.lornera.app.views.seal.contract.SealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.shown
import robolectric.tap

/**
 * The help page as the seal screen opens it: the PDF editor's riding seal on a one-page document asks for a
 * second page and offers the help, loaded from the web host (the backend's replacement).
 */
@RunWith(RobolectricTestRunner::class)
class HelpPageTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun helpPage(): HelpDetailWebActivity {
        val app = RuntimeEnvironment.getApplication()
        idleUntil("database") { AppStatus.stateFlow.value != null }
        // Asks for a one-page document; each returned page is wrapped in HandlePageId for the seal
        // contract's parameter.
        val (doc, pages) = DocumentHost.document(1)
        val seal = Robolectric.buildActivity(SealActivity::class.java, SealActivityResultContract().createIntent(app,
            SealActivityResultContract.Companion.Param(doc.id, ArrayList(pages.map { HandlePageId(it) }), SealType.CROSSPAGESEAL, SealShowType.ONLY_SIGNATURE))).setup().get()
        // The tab's listener is set after setup returns, so the click waits for it; an earlier
        // click would do nothing.
        idleUntil("seal screen") { seal.vb.tabCrosspageSeal.hasOnClickListeners() }
        seal.vb.tabCrosspageSeal.performClick()
        // Read without waiting: the tab click must already have shown the dialog, or the non-null
        // Dialog type fails here.
        val ask: Dialog = ShadowDialog.getLatestDialog()
        ask.window!!.decorView.shown(R.id.sure)!!.tap()
        // nextStartedActivity removes the intent from the shadow's queue, so it can be taken only
        // once.
        val toHelp = shadowOf(seal).nextStartedActivity
        assertEquals(HelpDetailWebActivity::class.java.name, toHelp.component?.className)
        return Robolectric.buildActivity(HelpDetailWebActivity::class.java, toHelp).setup().get()
    }

    @Test fun theSealScreenOpensTheHelpPageOfTheWebHost() {
        val help = helpPage()
        assertEquals(help.getString(R.string.my_help), help.findViewById<TextView>(R.id.center_title).text.toString())
        val web = help.findViewById<WebView>(R.id.web_view)
        val loaded = Uri.parse(shadowOf(web).lastLoadedUrl)
        // The query is stripped before comparing, since the loaded URL carries extra parameters
        // such as language.
        assertEquals(H5Url.getHelpUrl(), loaded.buildUpon().clearQuery().build().toString())
        // The page must come from the test server's web host.
        assertTrue(loaded.toString().startsWith(backend.server.h5Host()))
        assertTrue(loaded.getQueryParameter("language")!!.isNotEmpty())

        // the page loads (callbacks Robolectric's WebView doesn't make)
        shadowOf(web).webViewClient.run { onPageStarted(web, loaded.toString(), null); onPageFinished(web, loaded.toString()) }
        // After the finished callback the web view is visible and the error layout hidden.
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, help.findViewById<View>(R.id.errorlayout).visibility)
    }

    @Test fun aFailedLoadShowsTheErrorWhoseButtonReloadsAndBackLeavesThroughThePagesHistory() {
        val help = helpPage()
        val web = help.findViewById<WebView>(R.id.web_view)
        // Describes the page's own request: the last loaded URL, in the main frame, with no
        // redirect or gesture.
        val page = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The error is handed straight to the activity's client with a connect error code.
        shadowOf(web).webViewClient.onReceivedError(web, page, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        })
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, help.findViewById<View>(R.id.errorlayout).visibility)
        help.findViewById<View>(R.id.webreload).performClick()
        // Exactly one reload call shows the button reached the web view.
        assertEquals(1, shadowOf(web).reloadInvocations)

        // With history available, back steps the web view back and the activity stays open; the
        // second press, with no history, finishes it.
        shadowOf(web).setCanGoBack(true)
        help.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        help.onBackPressedDispatcher.onBackPressed()
        assertTrue(help.isFinishing)
    }
}
