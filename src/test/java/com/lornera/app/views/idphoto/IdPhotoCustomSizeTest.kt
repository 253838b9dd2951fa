/*
 * Opens the ID photo size list from the intent its result contract builds, then opens the custom
 * sheet from the title bar's right text. The values typed in the sheet drive the confirm button:
 * an out-of-range width disables it and an in-range one enables it. With "save" ticked, confirming
 * sets the list's result, which is parsed back through the same contract. The test ends by waiting
 * for the size to show up in IdPhotoSizeRepo.
 */
package com.lornera.app.views.idphoto

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.contract.IdPhotoSizeListActivityResultContract
import com.lornera.app.views.idphoto.repository.IdPhotoSizeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import robolectric.idleUntil
import robolectric.tap

/** A size of the user's own, made on the size list's "custom" sheet: out of range it can't be confirmed; confirmed with "save", it is kept and handed back. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoCustomSizeTest {
    /**
     * Every test first waits for AppStatus to publish a non-null state.
     */
    @Before fun appReady() = idleUntil("database") { AppStatus.stateFlow.value != null }

    @Test fun anOutOfRangeSizeIsRefusedAndASavedOneIsKeptAndReturned() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val list = Robolectric.buildActivity(IdPhotoSizeListActivity::class.java,
            IdPhotoSizeListActivityResultContract(IdPhotoSizeListActivity::class.java).createIntent(app, Unit)).setup().get()
        list.vb.titleBar.findViewById<View>(R.id.tv_right_text).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val confirm = sheet.findViewById<View>(R.id.btn_confirm)

        sheet.findViewById<EditText>(R.id.et_width).setText("100") // 22..89 mm
        sheet.findViewById<EditText>(R.id.et_height).setText("40")
        // A width of 100 is outside the range, so confirm stays disabled even though the height is
        // filled in.
        assertFalse(confirm.isEnabled)
        sheet.findViewById<EditText>(R.id.et_width).setText("30")
        // Changing only the width to 30 brings both values into range; the height of 40 is kept.
        assertTrue(confirm.isEnabled)
        assertTrue(sheet.findViewById<CheckBox>(R.id.cb_save).run { tap(); isChecked }) // "save this size" ticked
        confirm.tap()

        // The list's result code and intent are parsed by the contract that opened it; the !!
        // fails the test if there is no result.
        val result = IdPhotoSizeListActivityResultContract(IdPhotoSizeListActivity::class.java)
            .parseResult(org.robolectric.Shadows.shadowOf(list).resultCode, org.robolectric.Shadows.shadowOf(list).resultIntent)!!
        // sizeDesc holds the pair (width, height) exactly as typed.
        assertEquals(Pair(30, 40), result.customBean?.sizeDesc)
        assertEquals(Units.mm, result.customBean?.unit)
        // The test waits because the stored size may appear only after the result is set; it is
        // looked for among what find(0, 20) returns.
        idleUntil("kept") { runBlocking(Dispatchers.IO) { IdPhotoSizeRepo.find(0, 20) }.any { it.width == 30 && it.height == 40 } }
    }
}
