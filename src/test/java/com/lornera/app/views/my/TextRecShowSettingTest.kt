/*
 * Checks the text-marking choice between the settings page and the marking page it opens for a
 * result. The open helper clicks the settings entry, takes the recorded for-result request and
 * builds the marking page from it. Confirming sets RESULT_OK, and the test hands that result back
 * to the settings page by hand before checking the stored value and the label. Leaving with back
 * sets RESULT_CANCELED and keeps the line style.
 */
package com.lornera.app.views.my

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.app.global.AppStatus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil

/** How recognised text is marked, chosen from the settings page (the mine tab's settings): kept on "sure", dropped on back. */
@RunWith(RobolectricTestRunner::class)
class TextRecShowSettingTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Every test first waits until the app state flow holds a value, meaning the database is
     * ready.
     */
    @Before fun appReady() = idleUntil("database") { AppStatus.stateFlow.value != null }

    /** The settings page, as the mine tab opens it, and the marking page its entry opens. */
    private fun open(): Pair<AppSettingActivity, TextRecShowSettingActivity> {
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
        settings.vb.lyTextRecShow.performClick()
        // The entry starts its page for a result, so the request is taken from the for-result
        // queue.
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(TextRecShowSettingActivity::class.java.name, request.intent.component?.className)
        return settings to Robolectric.buildActivity(TextRecShowSettingActivity::class.java, request.intent).setup().get()
    }

    @Test fun highlightChosenAndConfirmedIsKeptAndShownOnTheSettingsPage() {
        val (settings, marking) = open()
        marking.vb.lightLy.performClick()
        marking.vb.sure.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(marking).resultCode)
        // Robolectric does not return results on its own, so the marking page's code and data are
        // passed back to the settings page here.
        shadowOf(settings).receiveResult(Intent(app, TextRecShowSettingActivity::class.java), shadowOf(marking).resultCode, shadowOf(marking).resultIntent)
        assertEquals("REC_TEXT_SHOW_LIGHT", AppSetting.recTextShow)
        // The label updates after the result has been handled, so the test waits for it instead of
        // reading it at once.
        idleUntil("label") { settings.vb.tvTextRecShow.text == app.getString(R.string.setting_rec_text_border_light) }
    }

    @Test fun aChoiceLeftWithBackIsDropped() {
        val (_, marking) = open()
        marking.vb.lightLy.performClick()
        marking.vb.titleBar.findViewById<android.view.View>(R.id.btn_back).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(marking).resultCode)
        // After back, the stored value is still the line style, the same value that confirming
        // would have replaced.
        assertEquals(AppSetting.REC_TEXT_SHOW_LINE, AppSetting.recTextShow)
    }
}
