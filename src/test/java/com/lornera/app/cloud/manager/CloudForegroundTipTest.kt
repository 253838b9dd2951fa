package com.lornera.app.cloud.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import backend.signIn
import com.blankj.utilcode.util.Utils
import com.lornera.app.R
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.global.AppStatus
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import robolectric.idleUntil

/**
 * Back in the foreground (ScannerApp registers CloudForegroundListener with the app's lifecycle), a user
 * whose cloud sync runs over any network and who left on Wi-Fi but is now on mobile data is told that
 * sync uses mobile data.
 */
@RunWith(RobolectricTestRunner::class)
class CloudForegroundTipTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @After fun signOut() = LoginService.clearLoginData()

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    private fun idle(ms: Long) {
        repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
    }

    /** The phone's network as the app reads it (utilcode's NetworkUtils, through Utils.getApp()). */
    private fun network(type: Int) = shadowOf(Utils.getApp().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /** The tip shown on coming back, after leaving on [leftOn] with the sync setting [option]. */
    private fun tipAfterComingBack(option: SyncOption, leftOn: Int): CharSequence? {
        ToastInstanceUtils.cancel(); ToastInstanceUtils.setToast(null); ToastInstanceUtils.setTvToast(null)
        runBlocking { UserSettingRepo.saveSyncOption(option.value) }
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        network(leftOn)
        screen.pause().stop()
        idle(1500)
        network(ConnectivityManager.TYPE_MOBILE)
        screen.start().resume()
        idle(1500)
        screen.pause().stop().destroy()
        idle(1000)
        return ToastInstanceUtils.getTvToast()?.text
    }

    @Test fun comingBackOnMobileDataTellsThatSyncUsesIt() {
        // what the manifest's androidx.startup entry does on a phone (Robolectric runs no provider): the app's lifecycle follows its screens
        ProcessLifecycleOwner.Companion::class.java.getMethod("init\$lifecycle_process_release", Context::class.java).invoke(ProcessLifecycleOwner.Companion, app)
        shadowOf(Utils.getApp().getSystemService(TelephonyManager::class.java)).setDataEnabled(true)
        idleUntil("database") { AppStatus.stateFlow.value != null }
        runBlocking {
            backend.server.signIn("13800005555")
            // the user's sync setting, as the cloud settings page reads it (CloudSettingViewModel)
            UserSettingRepo.getFromRemote()
        }
        idle(2000)
        idleUntil("sync idle") { AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java).uiStateFlow.value.isIdle }

        assertEquals(app.getString(R.string.sync_using_mobile_data), tipAfterComingBack(SyncOption.NET, ConnectivityManager.TYPE_WIFI)?.toString())
        // no tip: sync waits for Wi-Fi, or the user left on mobile data already
        assertEquals(null, tipAfterComingBack(SyncOption.WIFI_ONLY, ConnectivityManager.TYPE_WIFI))
        assertEquals(null, tipAfterComingBack(SyncOption.NET, ConnectivityManager.TYPE_MOBILE))
    }
}
