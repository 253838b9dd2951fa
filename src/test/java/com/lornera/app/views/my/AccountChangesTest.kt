/*
 * Walks the account screen's two changes against the backend replacement. The account helper signs
 * a phone in with a code read from the fake server, refreshes the user info and opens
 * AccountActivity. The next helper follows the started intent into the following screen, and
 * enterCode requests a code and types the one the server recorded. The phone test goes account,
 * verify, bind and back to the updated account label. The cancel test checks that signing out is
 * refused until the notice is ticked.
 */
package com.lornera.app.views.my

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.views.login.AccountCancellationActivity
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import java.time.Duration

/** The account screen's changes: the phone number (verify the old one, bind a new one) and cancelling the account. */
@RunWith(RobolectricTestRunner::class)
class AccountChangesTest {
    companion object {
        /**
         * A single backend replacement serves every test in the class, because it is registered as
         * a class rule.
         */
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun account(phone: String): AccountActivity {
        idleUntil("database") { AppStatus.stateFlow.value != null }
        runBlocking(Dispatchers.IO) {
            SMSService.sendVerifyCode(phone)
            // The code is read back from the server's state, and the double-bang fails the test if
            // no code was recorded for that phone.
            LoginService.login(phone, backend.server.state().lastCode(phone)!!, null)
            assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
        }
        // the screens' single-click guard lets a click through 800 ms after the phone's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return Robolectric.buildActivity(AccountActivity::class.java).setup().get()
    }

    /**
     * Waits for the screen that from starts, checks its class, and builds it with the same intent
     * so that its extras arrive.
     */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        idleUntil("${screen.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun enterCode(screen: Activity, to: String) {
        screen.findViewById<View>(R.id.btn_get_verify_code).performClick()
        // The code is looked up under the exact string given in to, so it must match the form in
        // which the server recorded the phone.
        idleUntil("code sent to $to") { backend.server.state().lastCode(to) != null }
        screen.findViewById<EditText>(R.id.edit_verify).setText(backend.server.state().lastCode(to))
    }

    @Test fun thePhoneIsVerifiedThenANewOneBound() {
        val account = account("86-13800003331") // as the login page sends it: area code, dash, number
        assertEquals("138****3331", account.findViewById<TextView>(R.id.txt_phone).text.toString())
        account.findViewById<View>(R.id.ll_change_phonenum).performClick()
        val verify = next(account, VerifyPhoneNumActivity::class.java)
        // The verify screen sends its code to the bare number, without the "86-" prefix used at
        // login.
        enterCode(verify, "13800003331")
        verify.findViewById<View>(R.id.bt_verify).performClick()

        val bind = next(verify, BindPhoneNumActivity::class.java)
        bind.findViewById<EditText>(R.id.edit_mobile).setText("13800003332")
        // The bind screen sends its code to the number with the area code prefix, so the lookup
        // uses "86-13800003332".
        enterCode(bind, "86-13800003332")
        bind.findViewById<View>(R.id.bt_bind).performClick()
        idleUntil("bound") { bind.isFinishing }
        idleUntil("the account screen shows the new number") { account.findViewById<TextView>(R.id.txt_phone).text.toString() == "138****3332" }
    }

    @Test fun cancellingTheAccountNeedsTheAgreementThenSignsOut() {
        val account = account("13800003333")
        account.findViewById<View>(R.id.btn_log_out).performClick()
        val cancel = next(account, AccountCancellationActivity::class.java)
        // The first tap happens before the notice is ticked. It only shows the agreement toast and
        // leaves the user signed in.
        cancel.findViewById<View>(R.id.btn_sign_out).performClick()
        assertTrue(ToastInstanceUtils.getTvToast().text.contains(cancel.getString(R.string.account_cancellation_protocol)))
        assertTrue(LoginService.isLoggedIn())

        cancel.findViewById<View>(R.id.ly_notice).performClick()
        cancel.findViewById<View>(R.id.btn_sign_out).performClick()
        // The sign-out button disappearing is the sign the test uses to know that cancellation has
        // finished.
        idleUntil("cancelled") { cancel.findViewById<View>(R.id.btn_sign_out).visibility == View.GONE }
        assertTrue(!LoginService.isLoggedIn())
    }
}
