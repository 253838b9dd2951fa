package db

import android.content.Context
import com.lornera.common.utils.MmkvSingle

/**
 * The documents list's refresh header: a pull starts a cloud sync, whose progress the header
 * shows while it runs. It also says when the pull is due again to be offered by itself.
 */
class RefreshViewHolder(context: Context, isLoadingMoreEnabled: Boolean) :
    BGANormalRefreshViewHolder(context, isLoadingMoreEnabled) {

    /** Shows [text] (e.g. "同步中 37.50%") in place of the refreshing line. */
    fun showProgress(text: String) {
        headerText.text = text
    }

    /**
     * True once a day has passed since the last refresh was offered or pulled (the time stored
     * under "cloudRefreshPromptShowLastTime"); false while none was stored.
     */
    fun isPromptDue(): Boolean {
        val last = MmkvSingle.getNewInstance().decodeLong(MmkvSingle.cloudRefreshPromptShowLastTime, 0L)
        return last > 0 && System.currentTimeMillis() - last >= PROMPT_INTERVAL_MS
    }

    private companion object {
        const val PROMPT_INTERVAL_MS = 24 * 60 * 60 * 1000L
    }
}
