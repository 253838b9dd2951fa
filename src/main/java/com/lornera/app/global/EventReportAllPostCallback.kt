package com.lornera.app.global

import com.lornera.app.api.SimpleCallback
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult

import kotlinx.coroutines.d1_2
import kotlinx.coroutines.h
import kotlinx.coroutines.p0_2

class EventReportAllPostCallback(
    val utils: EventReportAllUtils,
    val list: ArrayList<EventReportAll>,
) : SimpleCallback<String> {
    /**
     * Only the flag is cleared; list is not handed to onReportsPosted on failure.
     */
    override fun onFailure(code: Int, msg: String) {
        utils.isPosting = false
    }

    override fun onSuccess(response: RetrofitResult<String>) {
        h.e(p0_2.a(d1_2.e()), null, null, {
            h.h(d1_2.c()) {
                utils.onReportsPosted(list)
            }
            // Cleared after the h.h block, so isPosting stays true while onReportsPosted runs.
            utils.isPosting = false
        }, 3, null)
    }
}
