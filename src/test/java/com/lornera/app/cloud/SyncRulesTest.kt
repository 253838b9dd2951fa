/*
 * Checks the sync gate and the error mapping as plain JUnit, with no Android runner.
 * SyncOptionMatchResult decides from the sync option, the network status and an optional card-sync
 * flag whether a run may start. PlainSyncOptionMatcher turns the same option and network into the
 * error that explains a refusal. The extension toSyncError maps a failed HttpResult onto an
 * ErrorInfo.
 */
package com.lornera.app.cloud

import app.common.ErrorInfo
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.PlainSyncOptionMatcher
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.type.NetworkStatus.DATA_ONLY
import com.lornera.app.cloud.type.NetworkStatus.NO_NETWORK
import com.lornera.app.cloud.type.NetworkStatus.WIFI_AVAILABLE
import com.lornera.app.cloud.type.SyncOption
import com.lornera.common_retrofit.kt.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules a sync run rests on: it starts only where the user's sync option and the network fit
 * (no network gives the no-network error), and the server's refusals become the sync's errors.
 */
class SyncRulesTest {

    @Test fun aSyncRunsOnlyWhereTheOptionAndTheNetworkFit() {
        // NET accepts mobile data alone, WIFI_ONLY matches on Wi-Fi, and OFF refuses even on
        // Wi-Fi; with null as the third argument, only the option and the network decide in these
        // cases.
        assertTrue(SyncOptionMatchResult(SyncOption.NET, DATA_ONLY, null).isMatched())
        assertTrue(SyncOptionMatchResult(SyncOption.WIFI_ONLY, WIFI_AVAILABLE, null).isMatched())
        assertFalse(SyncOptionMatchResult(SyncOption.OFF, WIFI_AVAILABLE, null).isMatched())
        // The card pack goes only where card sync is on as well.
        assertFalse(SyncOptionMatchResult(SyncOption.NET, WIFI_AVAILABLE, false).isMatched())
        // The same option and network that failed with false match once the flag is true, so the
        // flag alone made the difference.
        assertTrue(SyncOptionMatchResult(SyncOption.NET, WIFI_AVAILABLE, true).isMatched())

        // WIFI_ONLY on mobile data yields the Wi-Fi mismatch error, while OFF yields the
        // option-not-on error on the same network.
        assertEquals(SyncErrors.wifiOnlyMismatchError, PlainSyncOptionMatcher(SyncOption.WIFI_ONLY, DATA_ONLY).resolveStrategy())
        assertEquals(SyncErrors.syncOptionNotOnError, PlainSyncOptionMatcher(SyncOption.OFF, DATA_ONLY).resolveStrategy())
    }

    @Test fun withoutNetworkTheSyncFailsWithTheNoNetworkError() {
        val noNetwork = SyncOptionMatchResult(SyncOption.NET, NO_NETWORK, null)
        // Even NET, which accepts any network, does not match when hasNetwork is false.
        assertFalse(noNetwork.hasNetwork())
        assertFalse(noNetwork.isMatched())
        assertEquals(SyncErrors.noNetworkError, PlainSyncOptionMatcher(SyncOption.NET, NO_NETWORK).resolveStrategy())
    }

    @Test fun fullCloudSpaceAndOtherServerCodesBecomeSyncErrors() {
        // Code 10511 maps to the fixed cloud-space error, another API code such as 10270 keeps the
        // server's message under CODE_API_ERROR, and a transport failure becomes networkError
        // whatever the exception says.
        assertEquals(SyncErrors.cloudSpaceNotEnoughError, HttpResult.apiError<Any>(10511, "full").toSyncError())
        assertEquals(ErrorInfo(SyncErrors.CODE_API_ERROR, "session invalid"), HttpResult.apiError<Any>(10270, "session invalid").toSyncError())
        assertEquals(SyncErrors.networkError, HttpResult.networkError<Any>(java.io.IOException("down"), null).toSyncError())
    }
}
