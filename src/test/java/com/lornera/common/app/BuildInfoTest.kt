/*
 * Checks the build flags as this test build reports them: the logger's level, the release and
 * VIP-check flags, and that dev mode follows the environment stored through AppSetting.
 */
package com.lornera.common.app

import android.util.Log
import app.logger.CloudLogger
import com.lornera.app.global.AppSetting
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build flags as the app reads them: a release build, the environment picked in AppSetting. */
@RunWith(RobolectricTestRunner::class)
class BuildInfoTest {

    @Test fun releaseBuildLogsNoDebugAndKeepsTheVipCheck() {
        assertEquals(Log.INFO, CloudLogger.logLevel)
        assertTrue(BuildInfo.isRelease())
        assertTrue(BuildInfo.isVipCheckEnabled())
    }

    @Test fun devModeFollowsTheEnvironmentInAppSetting() {
        // MMKV is initialized before the AppSetting calls below.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        assertFalse(BuildInfo.isDevMode())
        // Dev mode is false before setEnv and true right after it, so isDevMode follows the stored
        // environment.
        AppSetting.setEnv(BuildInfo.PubMode.DEV)
        assertTrue(BuildInfo.isDevMode())
        assertEquals(BuildInfo.PubMode.DEV, AppSetting.pubMode)
    }
}
