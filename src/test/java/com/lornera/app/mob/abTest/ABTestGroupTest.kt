/*
 * Starts the app again through AppStartTest and waits until MMKV's abTestGroups holds the
 * home_tool group. It then builds home from the splash's next intent and waits for the tool title
 * that belongs to that group.
 */
package com.lornera.app.mob.abTest

import backend.BackendRule
import com.lornera.app.AppStartTest
import com.lornera.app.R
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.utils.MmkvSingle
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import robolectric.idleUntil
import robolectric.withText

/** The A/B groups the backend assigns at the start are kept, and the home's tool section is titled by its group. */
@RunWith(RobolectricTestRunner::class)
class ABTestGroupTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun theStartFetchesTheGroupsAndHomeTitlesItsToolsByThem() {
        val splash = AppStartTest.launchAgain()
        val toHome = AppStartTest.nextStarted(splash)!!
        // The default "" and toString() let the contains check run even before any groups are
        // stored.
        idleUntil("groups kept") { MmkvSingle.decode("abTestGroups", "").toString().contains("home_tool") }
        val group = ABTestManager.getGroupCode(ABTestManager.TestGroup.HOME_TOOL)
        assertEquals(true, group in listOf("A", "B")) // data/abtest.json's groups

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        // Group A expects home_tool_edit, and any other group expects home_tool_more.
        val title = home.getString(if (group == "A") R.string.home_tool_edit else R.string.home_tool_more)
        // Polls the whole window, since the title appears only after home has loaded.
        idleUntil("tool title $title") { home.window.decorView.withText(title) != null }
    }
}
