/*
 * Hosts MyDelegate in a bare FragmentActivity, taps its recommend entry and opens the
 * ShareActivity that the tap starts. It then waits for the page to resize its QR code, and checks
 * the title, that the code is square, and that the background, bottom bar and code together fit
 * the screen height.
 */
package com.lornera.app.views.my

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.views.home.child.MyDelegate
import me.jessyan.autosize.utils.AutoSizeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.tap

/** The "mine" tab's "recommend" page: the app's QR code, enlarged into the room the page leaves it. */
@RunWith(RobolectricTestRunner::class)
class RecommendAppTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun recommendOpensTheSharePageWithItsQrCodeFillingTheRoomLeft() {
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        idleUntil("database") { AppStatus.stateFlow.value != null }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = MyDelegate()
        // commitNow attaches the fragment at once, so requireView can be called on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        mine.requireView().findViewById<android.view.View>(R.id.recommend).tap()
        val toShare = shadowOf(host).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, toShare.component?.className)

        // visible() attaches the page to a window so that its views get laid out and report real
        // heights.
        val page = Robolectric.buildActivity(ShareActivity::class.java, toShare).setup().visible().get()
        assertEquals(page.getString(R.string.app_share_recommend), page.findViewById<TextView>(R.id.center_title).text.toString())
        val qr = page.vb.qrCode.layoutParams
        // The QR code is resized after layout, so the test idles until its height passes 80 dp.
        idleUntil("QR code sized") { page.vb.qrCode.layoutParams.height > AutoSizeUtils.dp2px(page, 80f) }
        assertEquals(qr.height, qr.width)
        // The sum of the three heights must not exceed the display height, which shows the code
        // was fitted into the space the other views leave.
        assertTrue(page.vb.shareBg.height + page.vb.bottom.height + qr.height <= page.resources.displayMetrics.heightPixels)
    }
}
