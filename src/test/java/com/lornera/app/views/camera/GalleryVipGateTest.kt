package com.lornera.app.views.camera

import com.lornera.app.R
import robolectric.shown
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.vip.VipManager
import com.lornera.matisse.ui.MatisseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil
import robolectric.tap

/** The gallery of a VIP mode's camera (card scan, 4000) opens the VIP page for a signed-in user who is not VIP, not the picker; document scan's opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryVipGateTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun signedInNotVip() {
        CaptureHost.prepare()
        backend.server.signInWithRules("13800007654")
        assertFalse(VipManager.isVip())
    }

    @After fun signOut() { LoginService.logout() }

    /** The screens that tapping the gallery in the camera of [mode] opens. */
    private fun galleryOpens(mode: Int): List<String?> {
        val camera = CaptureHost.camera(mode)
        camera.window.decorView.shown(R.id.tv_scan_now)?.tap() // a card kind's "scan now" shows the gallery
        val gallery = camera.vb.layoutBottom.let { listOf(it.imageOpenGalleryLeft, it.imageOpenGalleryRight) } // card kinds show the right one
        idleUntil("the gallery button") { gallery.any { it.isShown } }
        gallery.first { it.isShown }.tap()
        idleUntil("next screen") { shadowOf(camera).peekNextStartedActivity() != null }
        return generateSequence { shadowOf(camera).nextStartedActivity }.map { it.component?.className }.distinct().toList()
    }

    @Test fun cardScansGalleryMeetsTheVipGateDocumentScansDoesNot() {
        assertEquals(listOf(PayH5DialogActivity::class.java.name), galleryOpens(4000))
        assertEquals(listOf(MatisseActivity::class.java.name), galleryOpens(1000))
    }
}
