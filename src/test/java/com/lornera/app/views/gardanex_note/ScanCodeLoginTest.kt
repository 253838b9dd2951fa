/*
 * Exercises the scan entry of the "mine" tab under Robolectric, against one backend shared by both
 * tests. mineTab waits for the app state, signs a phone user in if one is given, drains the
 * screens the host started while being set up, taps the scan entry and waits for a new screen.
 * Scanner.open then checks and builds the scanner, and Scanner.scan feeds it a code. Each test
 * reads the next started screen and its extras. signOut clears the login after every test, so that
 * a later mineTab(null) starts signed out.
 */
package com.lornera.app.views.gardanex_note

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.MyDelegate
import com.lornera.app.views.web.WebViewActivity
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.utils.ToastInstanceUtils
import app.usercenter.api.AuthApi
import com.lornera.app.usercenter.repo.LoginRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.tap

/**
 * Scan-code login of the web page, as the "mine" tab's scan entry routes it: the scanner reads the page's
 * QR code and opens it with the signed-in user's token, with which the page confirms the login.
 */
@RunWith(RobolectricTestRunner::class)
class ScanCodeLoginTest {
    /**
     * A class rule, so one backend serves both tests; PAGE carries qrcodeId q1, the same id the
     * first test confirms through scanQrCode.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
        const val PAGE = "https://api.scanapp.example/h5/login?qrcodeId=q1"
    }

    /**
     * Runs after every test, so no signed-in user carries over into the signed-out case of the
     * second test.
     */
    @After fun signOut() = LoginService.clearLoginData()

    /**
     * Returns the host with the scan tap's screen still queued. peek, not next, is used below so
     * that the caller can take that screen.
     */
    private fun mineTab(phone: String?): FragmentActivity {
        idleUntil("database") { AppStatus.stateFlow.value != null }
        if (phone != null) runBlocking {
            backend.server.signIn(phone)
        }
        val (host, mine) = onHost(MyDelegate())
        // Empties the queue of screens started during setup, so that what follows sees only what
        // the scan tap starts.
        while (shadowOf(host).nextStartedActivity != null) Unit
        mine.requireView().findViewById<View>(R.id.scan).tap()
        idleUntil("a screen opens") { shadowOf(host).peekNextStartedActivity() != null }
        return host
    }

    @Test fun theWebLoginCodeOpensItsPageWithTheUsersTokenWhichConfirmsTheLogin() {
        // "PC_LOGIN" is the source extra that Scanner.open asserts the scanner intent carries.
        val screen = Scanner.open(mineTab("13800002222"), "PC_LOGIN")
        Scanner.scan(screen, PAGE)
        idleUntil("login page") { shadowOf(screen).peekNextStartedActivity() != null }
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(WebSource.SCAN_LOGIN, page.getSerializableExtra("PARAM_WEB_SOURCE"))
        // The page URL is PAGE followed by "&t=" and the token, so removing that prefix leaves the
        // token alone. If the prefix differs, the whole URL stays and the next assertion fails.
        val token = page.getStringExtra("PARAM_WEB_URL")!!.removePrefix("$PAGE&t=")
        assertEquals(LoginRepo.getLoginResult()!!.access_token, token)
        // the page confirms the login for its code with that token: the PC gets a token of its own
        val pc = runBlocking { AuthApi.create().scanQrCode("q1", token, "") }
        // The PC gets its own token, which differs from the user's. getOrNull()!! fails the test
        // if the confirming call failed.
        assertNotEquals(token, pc.getOrNull()!!.token)
    }

    @Test fun onlyASignedInUserScansAndOnlyTheLoginHostsOpenAPage() {
        // Signed out, the tap opens something other than the scanner, carrying the source
        // "SCAN_SCAN".
        val login = shadowOf(mineTab(null)).nextStartedActivity
        assertNotEquals(CustomCaptureActivity::class.java.name, login.component?.className)
        assertEquals("SCAN_SCAN", login.getStringExtra("source"))

        val screen = Scanner.open(mineTab("13800003333"), "PC_LOGIN")
        // Two refused codes: a host other than PAGE's, and PAGE with an extra type=transfer
        // parameter.
        for (code in listOf("https://elsewhere.example/login?qrcodeId=q2", "$PAGE&type=transfer")) {
            Scanner.scan(screen, code)
            // Runs the scan's pending main-thread work before checking that no page opened and
            // that the invalid-code toast shows.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(screen).nextStartedActivity)
            assertEquals(screen.getString(R.string.custom_capture_toast_invalid_qr), ToastInstanceUtils.getTvToast()?.text?.toString())
        }
    }
}
