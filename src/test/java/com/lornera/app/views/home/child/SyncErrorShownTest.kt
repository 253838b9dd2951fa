/*
 * Signs in an account whose documents sync over any network, waits until the sync started by that
 * sign-in is over, and then shows the documents tab on a bare host. It then cuts the network and
 * starts a refresh on the tab the way the pull gesture does. The test passes once the toast shows
 * the common failure text, followed by ": " and the no-network reason, both read from string
 * resources.
 */
package com.lornera.app.views.home.child

import android.net.ConnectivityManager
import backend.BackendRule
import backend.signIn
import com.blankj.utilcode.util.Utils
import com.lornera.app.R
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase

/** The documents tab's pull to sync, for a signed-in user whose phone has no network: the failed sync is shown with its reason. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncErrorShownTest {
    /**
     * A single backend is shared by the class through a static class rule.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aSyncWithoutNetworkIsShownAsFailedForThatReason() {
        val app = RuntimeEnvironment.getApplication()
        syncWorkAndDatabase()
        val sync = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java)
        backend.server.state().setSyncOption("13800001717", SyncOption.NET.value) // the account syncs over any network
        // Sign-in, binding its result and finding the root directory of the signed-in local user
        // all run on IO, and the root is returned so that its sync can be awaited.
        val root = runBlocking(Dispatchers.IO) {
            backend.server.signIn("13800001717")
            LoginService.bindLoginResult(LoginRepo.getLoginResult()!!)
            DBDirRepo.findOrCreateRootDir(LoginRepo.getLoginResult()!!.localUserId)
        }
        // Queries the sync record again on each call; any record for the root counts, whatever its
        // state.
        val rootSynced = { runBlocking(Dispatchers.IO) { ScannerDatabaseHolder.getInstance().syncInfoDao().findByItemId(root.id) } != null }
        // The test waits for both the root's record and the end of progress, so the failure it
        // later sees comes from its own refresh.
        idleUntil("the sign-in's sync is over", 60) { rootSynced() && sync.uiStateFlow.value.progress == null }
        val (host, tab) = onHost(DocDelegate())
        idleUntil("tab loaded") { tab.mAdapter != null }

        // A null active network is the no-network state; it is set only after the tab has loaded,
        // so only the refresh meets it.
        shadowOf(Utils.getApp().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tab.vb.refreshLayout.beginRefreshing() // as the pull gesture does
        val shown = app.getString(R.string.sync_error_common_fail) + ": " + app.getString(R.string.sync_error_no_network_error)
        // getTvToast can be null before any toast has been shown, so the comparison is null-safe.
        idleUntil("the failure is shown") { ToastInstanceUtils.getTvToast()?.text?.toString() == shown }
        assertEquals(shown, ToastInstanceUtils.getTvToast()!!.text.toString())
    }
}
