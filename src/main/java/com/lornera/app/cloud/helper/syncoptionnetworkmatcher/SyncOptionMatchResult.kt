/*
 * Holds the sync option, network and optional card permission, and passes every SyncOptionMatcher
 * call to a matcher chosen from them at construction.
 */
package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption

data class SyncOptionMatchResult(
    /**
     * 同步选项
     */
    val syncOption: SyncOption,
    /**
     * 当前网络环境
     */
    val curNetworkStatus: NetworkStatus,
    /**
     * 是否允许同步卡包
     */
    val allowSyncCard: Boolean?,
) : SyncOptionMatcher {

    /**
     * A null allowSyncCard selects the plain matcher, while true or false selects the card
     * matcher. Because this field sits in the body, it is left out of equals and hashCode, and
     * copy builds a fresh matcher.
     */
    private val matcher: SyncOptionMatcher = if (allowSyncCard == null) {
        PlainSyncOptionMatcher(syncOption, curNetworkStatus)
    } else {
        CardSyncOptionMatcher(syncOption, curNetworkStatus, allowSyncCard)
    }

    override fun needsDialog(): Boolean {
        return matcher.needsDialog()
    }

    @Throws(IllegalStateException::class)
    override fun resolveHint(): HintParam {
        return matcher.resolveHint()
    }

    /** The option and the network fit (and, where asked, card sync is on): the matchers answer this in needsDialog. */
    fun isMatched(): Boolean = matcher.needsDialog()

    override fun hasNetwork(): Boolean {
        return matcher.hasNetwork()
    }

    override fun toString(): String {
        return "SyncOptionNetworkMatcher(syncOption=$syncOption, curNetworkStatus=$curNetworkStatus, allowSyncCard=$allowSyncCard)"
    }
}
