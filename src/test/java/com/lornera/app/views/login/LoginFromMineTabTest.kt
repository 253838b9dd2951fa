/*
 * Walks a guest through sign-in from the mine tab against the test backend. The account entry
 * starts the one-tap login screen, which in turn starts LoginActivity. There a phone number is
 * entered, a code is requested, and the code the backend recorded for that number is typed in,
 * with the protocol agreed. Once login finishes the user must be logged in and not VIP. Tapping
 * the account entry again must then open AccountActivity showing the user's name.
 */
package com.lornera.app.views.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.MyDelegate
import com.lornera.app.views.my.AccountActivity
import com.lornera.app.vip.VipManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.tap

/**
 * Sign-in as the "mine" tab routes it: its account entry opens the one-tap page, whose carrier
 * token fails (no SIM), so the SMS login screen opens; a phone and the code the backend's
 * replacement sent sign in, and the account screen shows the user, who is not VIP.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromMineTabTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Pops the next started intent and fails with the starting activity in the message when there
     * is none, so a missed navigation is easy to read.
     */
    private fun next(from: Activity): Intent = requireNotNull(shadowOf(from).nextStartedActivity) { "nothing started from $from" }

    @Test fun theMineTabSignsInWithAnSmsCodeAndTheAccountScreenShowsTheUser() {
        syncWorkAndDatabase()
        val (host, mine) = onHost(MyDelegate())
        mine.requireView().findViewById<View>(R.id.account).tap()

        val fast = Robolectric.buildActivity(MainLandUmFastLoginActivity::class.java, next(host)).setup().get()
        // Waiting for the fast login screen to start something is how the test learns its fallback
        // to LoginActivity has happened.
        idleUntil("fallback") { shadowOf(fast).peekNextStartedActivity() != null }
        val toLogin = next(fast)
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.findViewById<EditText>(R.id.edit_mobile).setText("13800001234")
        login.findViewById<View>(R.id.btn_get_verify_code).performClick()
        // The backend keys codes by "86-" plus the number, so the wait ends only once the code
        // request has reached it.
        idleUntil("sms code") { backend.server.state().lastCode("86-13800001234") != null }
        login.findViewById<EditText>(R.id.edit_verify).setText(backend.server.state().lastCode("86-13800001234"))
        login.findViewById<View>(R.id.btn_agree_protocol).performClick()
        login.findViewById<View>(R.id.btn_login).performClick()
        idleUntil("login") { login.isFinishing }
        assertTrue(LoginService.isLoggedIn())
        assertFalse(VipManager.isVip())

        // Tapped again after login, the same entry now has to open the account screen rather than
        // a login page.
        mine.requireView().findViewById<View>(R.id.account).performClick()
        val toAccount = next(host)
        assertEquals(AccountActivity::class.java.name, toAccount.component?.className)
        val account = Robolectric.buildActivity(AccountActivity::class.java, toAccount).setup().get()
        idleUntil("user shown") { account.findViewById<TextView>(R.id.txt_user_name).text.isNotEmpty() }
        // The expected name ends in the phone's last four digits, 1234.
        assertEquals("用户1234", account.findViewById<TextView>(R.id.txt_user_name).text.toString())
    }
}
