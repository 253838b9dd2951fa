package com.lornera.app.global

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.EventReportAll

internal object EmptyEventReportAllJson : () -> String {
    /**
     * Each call builds a fresh empty list to pass to GsonUtils.toJson, so nothing is shared.
     */
    override fun invoke(): String = GsonUtils.toJson(arrayListOf<EventReportAll>())
}
