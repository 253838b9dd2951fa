/*
 * Exercises VipManager.onFunctionClick and LoginService against the test backend. The first test
 * walks one user through four gate states in order: guest, signed-in non-VIP, a function with free
 * uses, then VIP. It counts callback runs in ran and reads each started screen from the shadow.
 * Each step relies on the sign-in or role set by the one before. The second test checks that a
 * wrong code, or a code already used, leaves no one logged in. Both tests call start first.
 */
package com.lornera.app.vip

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRule
import backend.signIn
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.views.login.MainLandUmFastLoginActivity
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.bean.Vip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the account jobs rest on, against the backend's replacement: the VIP gate over the
 * server's function list (a guest goes to sign-in, a signed-in non-VIP to the pay page, a function
 * with uses left runs, a VIP passes), and a sign-in code that is wrong or used up signs no one in.
 */
@RunWith(RobolectricTestRunner::class)
class VipGateRulesTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private fun start() {
        // Work requests then run on the calling thread, so work the app schedules completes
        // inline.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Polls every 20 ms for up to 20 seconds for the app status; if it never arrives, the loop
        // just ends and later steps fail instead.
        val end = System.currentTimeMillis() + 20_000
        while (AppStatus.stateFlow.value == null && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test fun theGateSendsGuestsToSignInNonVipsToPayAndLetsUsesLeftAndVipsThrough() {
        start()
        // Loads the function list so getFunctionInfo has entries to return.
        runBlocking(Dispatchers.IO) { VipManager.initData() }
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Idling the main looper first lets posted work start its screen; nextStartedActivity then
        // returns that intent, or null if none was started.
        val started = { shadowOf(Looper.getMainLooper()).idle(); shadowOf(screen).nextStartedActivity }
        var ran = 0
        val card = VipManager.getFunctionInfo(FunctionName.en_card_scan)
        assertTrue(card is Vip)

        // As a guest the callback does not run; ran stays 0, which the check after the pay step
        // confirms.
        VipManager.onFunctionClick(screen, card) { ran++ }
        val toLogin = started()
        assertEquals(MainLandUmFastLoginActivity::class.java.name, toLogin.component?.className)
        assertEquals("VIP_MANAGER", toLogin.getStringExtra("source"))

        val phone = "13800002468"
        runBlocking {
            backend.server.signIn(phone)
        }
        VipManager.onFunctionClick(screen, card) { ran++ }
        assertEquals(PayH5DialogActivity::class.java.name, started().component?.className)
        assertEquals(0, ran)

        val text = VipManager.getFunctionInfo(FunctionName.rec_text_full_text)
        // Requires a use left before clicking, so the callback run below comes from this
        // function's free uses.
        assertTrue(text is GiftCount && text.count > 0)
        VipManager.onFunctionClick(screen, text) { ran++ }
        assertEquals(1, ran)

        backend.server.state().setRole(phone, 1, "2099-12-31 23:59:59")
        // The forced fetch brings the new role into the app before isVip is asked.
        assertTrue(runBlocking { UserRepo.fetchUserInfo(true) }.isSuccess)
        assertTrue(VipManager.isVip())
        VipManager.onFunctionClick(screen, card) { ran++ }
        assertEquals(2, ran)
        // The VIP click runs the callback and starts no screen.
        assertNull(started())
    }

    @Test fun aWrongOrUsedUpCodeSignsNoOneIn() {
        start()
        val phone = "13800001357"
        runBlocking {
            SMSService.sendVerifyCode(phone)
            val code = backend.server.state().lastCode(phone)!!
            // Picks a code that cannot equal the real one: if the real code is 000000 the wrong
            // one is 111111, otherwise 000000.
            val wrong = if (code == "000000") "111111" else "000000"
            assertTrue(LoginService.login(phone, wrong, null) is LoginService.LoginOutcome.Fail)
            assertFalse(LoginService.isLoggedIn())
            assertEquals(LoginService.LoginOutcome.Success, LoginService.login(phone, code, null))
            LoginService.logout()
            // After logout the same code is refused, so one code signs in only once.
            assertTrue(LoginService.login(phone, code, null) is LoginService.LoginOutcome.Fail)
            assertFalse(LoginService.isLoggedIn())
        }
    }
}
