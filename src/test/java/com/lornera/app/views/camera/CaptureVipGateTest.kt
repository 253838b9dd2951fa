package com.lornera.app.views.camera

import com.lornera.app.R
import robolectric.shown
import com.lornera.app.views.camera.CaptureHost
import android.app.Activity
import android.graphics.Color
import backend.BackendRule
import backend.signInWithRules
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.pay.PayH5DialogActivity
import com.lornera.app.vip.VipManager
import com.lornera.lib_database.type.OcrFilterType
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

/**
 * A signed-in user who is not VIP meets the VIP gates of the capture: the card mode's shutter, AI enhance (a network
 * filter) on a further page, and saving pages that keep the first page's free AI enhance.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureVipGateTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun signedInNotVip() {
        CaptureHost.prepare()
        backend.server.signInWithRules("13800005678")
        assertFalse(VipManager.isVip())
    }


    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

    @Test fun cardModeShutterAiEnhanceOnAFurtherPageAndSavingItOpenTheVipPage() {
        val card = CaptureHost.camera(4000)
        card.window.decorView.shown(R.id.tv_scan_now)!!.tap() // the card kind's "scan now" shows the shutter
        card.vb.layoutBottom.imageTakePic.tap()
        assertEquals(listOf(PayH5DialogActivity::class.java.name), started(card).filter { it == PayH5DialogActivity::class.java.name })

        val scan = CaptureHost.camera(1000, CaptureHost.picture(Color.WHITE), CaptureHost.picture(Color.WHITE))
        scan.vb.layoutToNext.performClick()
        val toEditor = generateSequence { shadowOf(scan).nextStartedActivity }.first { it.component?.className == EditCardActivity::class.java.name }
        val editor = CaptureHost.editor(toEditor, 2)
        // the first page has AI enhance for free (run by the backend); the second would need VIP
        assertEquals(OcrFilterType.enhanceAI, editor.mPresenter.getFilterType(0))
        editor.mViewPager.setCurrentItem(1, false)
        CaptureHost.filter(editor, OcrFilterType.enhanceAI)
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        assertEquals(OcrFilterType.origin, editor.mPresenter.getFilterType(1))
        editor.vb.btnComplete.performClick()
        assertEquals(PayH5DialogActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        assertFalse(editor.isFinishing)
    }
}
