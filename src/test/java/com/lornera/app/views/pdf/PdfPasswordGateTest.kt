/*
 * Opens the PDF settings screen three times and taps its password setting each time, as a
 * signed-out user, a signed-in non-VIP user and then a VIP one, and checks where each tap leads.
 * Each call to tapAddPassword builds a new activity from the settings contract, so only the
 * sign-in state the app holds changes between the three runs.
 */
package com.lornera.app.views.pdf

import backend.BackendRule
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.dialog.PasswordDialog
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.views.pdf.ExportJobs.app
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil

/** The PDF settings' password is a VIP function: a signed-out user is sent to sign in, a signed-in one to the VIP page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfPasswordGateTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** The account lives on in the test JVM: the next test starts signed out, as a new user. */

    private fun tapAddPassword(): PdfSettingActivity {
        // A default Param is enough for the screen to show its password setting.
        val intent = PdfSettingActivityResultContract().createIntent(app, PdfSettingActivityResultContract.Companion.Param())
        val screen = Robolectric.buildActivity(PdfSettingActivity::class.java, intent).setup().get()
        screen.vb.passwordSetting.performClick()
        idleUntil("tapped") { true }
        return screen
    }

    @Test fun onlyAVipUserIsAskedForAPassword() {
        ExportJobs.startApp()
        val signedOut = tapAddPassword()
        // For a signed-out user, the started activity's class name must contain "Login".
        assertTrue(shadowOf(signedOut).nextStartedActivity.component!!.className.contains("Login"))

        val phone = "13800004321"
        ExportJobs.signIn(backend, phone, vip = false)
        val unpaid = tapAddPassword()
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(unpaid).nextStartedActivity.component!!.className)

        // The backend gives the phone's account role 1 with an expiry, and getInfo reloads the
        // user from the server, so the app sees the change without a new sign-in.
        backend.server.state().setRole(phone, 1, "2099-12-31 00:00:00")
        assertTrue(runBlocking { UserRepo.getInfo().isSuccess })
        val vip = tapAddPassword()
        // A VIP user starts no activity; a PasswordDialog opens in its place.
        assertEquals(null, shadowOf(vip).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog() is PasswordDialog)
    }
}
