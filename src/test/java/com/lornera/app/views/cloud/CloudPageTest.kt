/*
 * One Robolectric test of CloudActivity. It signs in at the rule's server and opens the cloud page
 * from the mine tab. It waits for the space text and the OFF option label. Then it picks the NET
 * option in the sheet and waits until both the label and the server's stored setting show it. The
 * app-scope view model store is cleared first, so view models left by earlier tests carry no state
 * in.
 */
package com.lornera.app.views.cloud

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.home.child.onHost
import com.lornera.app.views.home.child.MyDelegate
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.tap
import robolectric.withText

/**
 * The cloud page as the "mine" tab opens it: it shows the account's cloud space from the backend's
 * replacement and the sync option (off for a new account); choosing "any network" in its option
 * sheet saves the option at the server.
 */
@RunWith(RobolectricTestRunner::class)
class CloudPageTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun theCloudPageShowsTheSpaceAndSavesTheChosenSyncOption() {
        syncWorkAndDatabase()
        AppScopeViewModelProvider.viewModelStore.clear()
        val phone = "13800004321"
        runBlocking(Dispatchers.IO) {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
        }
        val (host, mine) = onHost(MyDelegate())
        mine.requireView().findViewById<View>(R.id.cloud).tap()
        idleUntil("cloud page") { shadowOf(host).peekNextStartedActivity() != null }
        val cloud = Robolectric.buildActivity(CloudActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val space = cloud.findViewById<TextView>(R.id.tvSpace)
        val option = cloud.findViewById<TextView>(R.id.tv_sync_type)
        // Waits past an empty text and the "-/-M" text, so an actual space value has been set.
        idleUntil("space") { space.text.isNotEmpty() && space.text.toString() != "-/-M" }
        // endsWith, since the label can carry text before the option's description.
        idleUntil("option") { option.text.endsWith(cloud.getString(SyncOption.OFF.descriptionRes)) }

        cloud.findViewById<View>(R.id.ll_sync).performClick()
        val net = cloud.getString(SyncOption.NET.descriptionRes)
        var item: View? = null
        idleUntil("option sheet") {
            // The sheet may be a plain fragment's view or a DialogFragment's window, so each
            // fragment is searched both ways for the NET text.
            item = cloud.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.withText(net) ?: (it as? DialogFragment)?.dialog?.window?.decorView?.withText(net) }
            item != null
        }
        var clickable = item!!
        // The matched text view may sit inside the clickable row, so parents are climbed until one
        // has a click listener.
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()
        idleUntil("shown") { option.text.endsWith(net) }
        // getFromRemote asks the server; a failed call gives null by getOrNull and keeps the wait
        // going.
        idleUntil("saved at the server") { runBlocking(Dispatchers.IO) { UserSettingRepo.getFromRemote() }.getOrNull()?.syncOpts == SyncOption.NET.value }
    }
}
