package com.lornera.app.usercenter.service

import app.usercenter.api.AuthApi
import backend.BackendRule
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.vip.VipManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account job against the backend's replacement: a phone sign-in, the user info and VIP state
 * it brings, a refused (expired) token refreshed once by the app's interceptor, and a token signed
 * out on the server whose refresh fails, so the 401 is handed on.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTokenTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun signsInRefreshesARefusedTokenAndStaysUnpaid() = runBlocking {
        val phone = "13800001234"
        val sent = SMSService.sendVerifyCode(phone)
        val code = requireNotNull(backend.server.state().lastCode(phone)) { "no code: $sent" }
        assertEquals(LoginService.LoginOutcome.Success, LoginService.login(phone, code, null))
        val first = LoginRepo.getLoginResult()!!.access_token

        assertTrue(UserRepo.getInfo().isSuccess)
        assertFalse(VipManager.isVip())

        backend.server.state().expireAccessTokens()
        assertTrue(UserRepo.getInfo().isSuccess)
        val refreshed = LoginRepo.getLoginResult()!!.access_token
        assertNotEquals(first, refreshed)
        assertFalse(VipManager.isVip())

        AuthApi.create().logout("Bearer $refreshed")
        assertTrue(UserRepo.getInfo().isError)
    }
}
