/*
 * Handles the result of posting a batch of event reports. On failure it only clears the utils
 * posting flag. On success it passes the posted list to onReportsPosted on the IO dispatcher, then
 * clears the flag back on the main dispatcher.
 */
package com.lornera.app.global

import com.lornera.app.api.SimpleCallback
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventReportAllPostCallback(
    val utils: EventReportAllUtils,
    val list: ArrayList<EventReportAll>,
) : SimpleCallback<String> {
    override fun onFailure(code: Int, msg: String) {
        utils.isPosting = false
    }

    override fun onSuccess(response: RetrofitResult<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                utils.onReportsPosted(list)
            }
            // Cleared after the withContext block, so isPosting stays true while onReportsPosted runs.
            utils.isPosting = false
        }
    }
}
