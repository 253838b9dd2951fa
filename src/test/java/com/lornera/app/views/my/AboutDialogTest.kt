/*
 * Opens AboutActivity after the work and database setup, taps its about button, waits for the
 * AboutDialog and checks that tapping the cross dismisses it.
 */
package com.lornera.app.views.my

import android.view.View
import com.lornera.app.R
import com.lornera.app.views.dialog.AboutDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.tap

/** The about screen (as the mine tab opens it) shows the about dialog, whose cross closes it. */
@RunWith(RobolectricTestRunner::class)
class AboutDialogTest {
    @Test fun theAboutButtonShowsTheDialogAndItsCrossClosesIt() {
        syncWorkAndDatabase()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.btn_about).performClick()
        // The dialog does not appear straight after the click, so the test idles until the latest
        // shown dialog is an AboutDialog.
        idleUntil("about dialog") { ShadowDialog.getLatestDialog() is AboutDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.cross_img).tap()
        assertFalse(dialog.isShowing)
    }
}
