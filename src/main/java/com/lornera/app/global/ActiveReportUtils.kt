package com.lornera.app.global

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lornera.app.api.ApiEventService
import com.lornera.app.api.SimpleCallback
import com.lornera.app.model.RetrofitResult
import com.lornera.common.utils.MmkvSingle

/**
 * The times the app became active (a start after consent, a return to the foreground), kept in
 * MMKV until data-center/userEvent/active/report has taken them, so none is lost while offline.
 */
object ActiveReportUtils {
    private const val KEY_ACTIVE_TIMES = "activeReportTimes"

    private val lock = Any()

    private fun load(): ArrayList<Long> {
        val json = MmkvSingle.decode(KEY_ACTIVE_TIMES, "").toString()
        if (json.isEmpty()) return ArrayList()
        return runCatching { Gson().fromJson<ArrayList<Long>>(json, object : TypeToken<ArrayList<Long>>() {}.type) }
            .getOrNull() ?: ArrayList()
    }

    private fun save(times: List<Long>) {
        MmkvSingle.encode(KEY_ACTIVE_TIMES, Gson().toJson(times))
    }

    /** Keeps one more active time for the next report. */
    fun recordActiveTime(time: Long) = synchronized(lock) {
        save(load().apply { add(time) })
    }

    /** Sends the kept times; those the server took are dropped, the rest wait for the next report. */
    fun report() {
        val times = synchronized(lock) { load() }
        if (times.isEmpty()) return
        ApiEventService.reportActiveTimes(times, object : SimpleCallback<String> {
            override fun onSuccess(response: RetrofitResult<String>) {
                synchronized(lock) { save(load().filterNot { it in times }) }
            }

            override fun onFailure(code: Int, msg: String) {
            }
        })
    }
}
