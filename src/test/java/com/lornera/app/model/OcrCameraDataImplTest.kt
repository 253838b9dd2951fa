/*
 * Checks OcrCameraDataImpl.defaultMode for purposes 4000, 99 and 17000, and a mode's round trip
 * through an Intent. MMKV and AppConfigs are set up with the Robolectric application before each
 * test.
 */
package com.lornera.app.model

import android.content.Intent
import com.lornera.common.app.AppConfigs
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The camera modes as the home screen opens the camera with them. */
@RunWith(RobolectricTestRunner::class)
class OcrCameraDataImplTest {
    @Before fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        AppConfigs.initWithContext(RuntimeEnvironment.getApplication())
    }

    @Test fun cardModeTakesTheTwoSidesOfTheFirstCardKindOneByOne() {
        // Mode 4000 wants two shots, uses purposeDetail 4001 and hides the continuous-shot UI.
        val card = OcrCameraDataImpl.defaultMode(4000)

        assertEquals(2, card.needNum)
        assertEquals(4001, card.purposeDetail)
        assertFalse(card.continuousShotUiShow)
    }

    @Test fun unknownPurposeOpensTheDocumentScan() {
        // A purpose with no mode of its own falls back to purpose 1000.
        assertEquals(1000, OcrCameraDataImpl.defaultMode(99).purpose)
    }

    @Test fun modeReachesTheCameraScreenThroughItsIntent() {
        val essay = OcrCameraDataImpl.defaultMode(17000)

        // attachToIntent followed by fromIntent must give back a mode equal to the original.
        val received = OcrCameraDataImpl.fromIntent(essay.attachToIntent(Intent()))

        assertEquals(essay, received)
        // Mode 17000 asks for three shots.
        assertEquals(3, received!!.needNum)
    }
}
