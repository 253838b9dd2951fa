/*
 * Turns an entry id into its FunctionInfo by converting it to a FunctionName and asking
 * VipManager. From that info it decides whether VIP is required and which corner state to show.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.bean.LimitTimeFree
import com.lornera.app.vip.bean.TrialCount
import com.lornera.app.vip.bean.TrialTime
import com.lornera.app.vip.bean.Vip
import com.lornera.app.vip.bean.VipCount

class FunctionInfoService {
    private val mEntryFunctionNameConverter = EntryFunctionNameConverter()

    fun getFunctionInfo(entryId: String): FunctionInfo {
        val functionName = mEntryFunctionNameConverter.convert(entryId)
        return VipManager.getFunctionInfo(functionName)
    }

    fun isRequireVip(entryId: String): Boolean = isRequireVip(getFunctionInfo(entryId))

    /**
     * Vip gives the Vip corner; TrialTime and LimitTimeFree both give LimitFree; every other type
     * gives None.
     */
    fun toCornerState(functionInfo: FunctionInfo): CornerState {
        return when (functionInfo) {
            is Vip -> CornerState.Vip
            is TrialTime, is LimitTimeFree -> CornerState.LimitFree
            else -> CornerState.None
        }
    }

    /**
     * Count and time types require VIP once they reach zero or below, e.g. TrialCount with count 0
     * gives true and count 1 false; Vip always does, unmatched types never.
     */
    private fun isRequireVip(functionInfo: FunctionInfo): Boolean {
        return when (functionInfo) {
            is TrialCount -> functionInfo.count <= 0
            is TrialTime -> functionInfo.time <= 0
            is Vip -> true
            is GiftCount -> functionInfo.count <= 0
            is VipCount -> functionInfo.count <= 0
            else -> false
        }
    }
}
