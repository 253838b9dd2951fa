package com.lornera.app.global

import com.blankj.utilcode.util.k0_2
import com.lornera.app.model.EventReportAll

internal object EmptyEventReportAllJson : () -> String {
    /**
     * Each call builds a fresh empty list to pass to k0_2.u, so nothing is shared.
     */
    override fun invoke(): String = k0_2.u(arrayListOf<EventReportAll>())
}
