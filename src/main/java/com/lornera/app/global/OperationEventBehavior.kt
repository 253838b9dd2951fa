package com.lornera.app.global

import com.lornera.common.utils.MmkvSingle

/**
 * What the user has done in the operation events, kept in MMKV: whether the EWN-PT01 device gift
 * was claimed.
 */
object OperationEventBehavior {

    private const val KEY_EWNPT01_CLAIMED = "operationEventEWNPT01Claimed"

    var isClaimed: Boolean
        get() = MmkvSingle.decode(KEY_EWNPT01_CLAIMED, false) as Boolean
        set(value) = MmkvSingle.encode(KEY_EWNPT01_CLAIMED, value)
}
