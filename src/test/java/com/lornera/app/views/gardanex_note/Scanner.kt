package com.lornera.app.views.gardanex_note

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import com.lornera.app.views.gardanex_note.child.CustomCaptureDelegate
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import robolectric.idleUntil

/** Test host of the code scanner (CustomCaptureActivity), whose camera can't run here. */
internal object Scanner {
    /** The scanner that [host] opened for [source], shown, the camera allowed. */
    fun open(host: Activity, source: String): CustomCaptureActivity {
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CustomCaptureActivity::class.java.name, intent.component?.className)
        assertEquals(source, intent.getStringExtra("source"))
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        // the finder line's animation repeats for ever: its frames come only as the clock moves on
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(CustomCaptureActivity::class.java, intent).setup().get()
        idleUntil("scanner shown") { screen.supportFragmentManager.fragments.any { it is CustomCaptureDelegate && it.remoteView != null } }
        return screen
    }

    /** The [code] the camera decoded, handed to the [screen]'s result callback as RemoteView's analyzer hands it. */
    fun scan(screen: FragmentActivity, code: String) {
        val delegate = screen.supportFragmentManager.fragments.filterIsInstance<CustomCaptureDelegate>().single()
        val callback = RemoteView::class.java.getDeclaredField("onResult").apply { isAccessible = true }.get(delegate.remoteView)
        (callback as RemoteView.OnResultCallback).onResult(arrayOf(HmsScan(code, code, HmsScanBase.QRCODE_SCAN_TYPE)))
    }
}
