package backend

import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.usercenter.service.SMSService
import com.lornera.app.vip.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource

/**
 * Test helper: the backend's replacement (stubs/backend), started in-process on a free loopback
 * port. As a class rule it runs before the app is created, so the Application takes its API and
 * web hosts from the system properties set here. Each test of the class gets a new server (the
 * host's per-test reset calls [renew]), so no account, role or count outlives a test.
 */
class BackendRule : ExternalResource() {
    val server: BackendServer get() = current!!

    public override fun before() {
        System.setProperty("lornera.backend.quiet", "true")
        active = true
        renew()
    }

    public override fun after() {
        active = false
        current?.stop()
        current = null
        System.clearProperty("lornera.api.host")
        System.clearProperty("lornera.h5.host")
    }

    companion object {
        private var current: BackendServer? = null
        private var active = false

        /** Before each test's app, while a class rule is in force: a new server, which the app's hosts point at. */
        fun renew() {
            if (!active) return
            current?.stop()
            current = BackendServer.start(0).also {
                System.setProperty("lornera.api.host", it.apiHost())
                System.setProperty("lornera.h5.host", it.h5Host())
            }
        }
    }
}

/** Signs [phone] in as the login page does: a code asked for, then the login with the code this server sent. */
suspend fun BackendServer.signIn(phone: String): LoginService.LoginOutcome {
    SMSService.sendVerifyCode(phone)
    return LoginService.login(phone, state().lastCode(phone)!!, null)
}

/** Signs [phone] in and loads its user info and the function rules (VipManager.initData), as the app holds them after a sign-in. */
fun BackendServer.signInWithRules(phone: String) = runBlocking(Dispatchers.IO) {
    assertEquals(LoginService.LoginOutcome.Success, signIn(phone))
    assertTrue(UserRepo.refreshUserInfo(true).isSuccess)
    VipManager.initData()
}
