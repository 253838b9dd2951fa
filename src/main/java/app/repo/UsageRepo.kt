/*
 * Keeps usage timestamps in the MMKV store with ID A3UsageRepo and decides when the auto-select
 * hint may reappear. markAutoSelectShown records the current time. shouldShowAutoSelectHint then
 * allows the hint again from local midnight two days after that record.
 */
package app.repo

import com.lornera.common.utils.TimeUtils
import com.tencent.mmkv.MMKV
import java.util.Calendar

object UsageRepo {

    @JvmField
    val store: MMKV =  MMKV.mmkvWithID("A3UsageRepo")

    const val HINT_AUTO_SELECT_KEY = "HINT_AUTO_SELECT_LAST_TIME"
    const val ENTRY_TOOL_BOX_KEY = "ENTRY_TOOL_BOX"
    const val ENTRY_DOC_DETAIL_KEY = "ENTRY_DOC_DETAIL"
    const val ENTRY_LARGE_IMAGE_KEY = "ENTRY_LARGE_IMAGE"

    fun shouldShowAutoSelectHint(): Boolean {
        // A missing record decodes as 0, whose reset time falls in early 1970, so the hint shows
        // on first use.
        val lastTime = store.decodeLong(HINT_AUTO_SELECT_KEY, 0L)
        val now = TimeUtils.now()
        return now >= getHintResetTime(lastTime)
    }

    fun markAutoSelectShown() {
        store.encode(HINT_AUTO_SELECT_KEY, TimeUtils.now())
    }

    /**
     * The time is truncated to local midnight and then moved two days on. For example, a hint
     * shown at 23:50 on day 1 resets at 00:00 on day 3, about 24 hours later. A hint shown at
     * 00:10 resets nearly 48 hours later.
     */
    fun getHintResetTime(lastTime: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = lastTime
        cal.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DATE, 2)
        }
        return cal.timeInMillis
    }
}
