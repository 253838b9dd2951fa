/*
 * Buffers per-image local algorithm timings in memory. On saveData it appends them to the JSON
 * list already stored under "algoCostTimeData", which LocalAlgorithmCostTimeWorker uploads.
 * recordCost may be called from any thread. Saves run one at a time on a private single-thread
 * executor, so two read-merge-write cycles never interleave.
 */
package com.lornera.app.mob.collection.localAlgorithmTimeConsume

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.model.LocalCostTimeBean
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.MmkvSingle
import java.util.Collections
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

object LocalTimeRecorder {
    private val records = Collections.synchronizedList(ArrayList<LocalCostTimeBean>())
    private val executor = Executors.newSingleThreadExecutor()

    fun saveData() {
        executor.execute {
            runBlocking {
                if (StrategyRepo.get().c_d.on) {
                    // Holding the list's own lock blocks recordCost adds between the write and the
                    // clear, so a record is never cleared unsaved. When c_d.on is false, nothing
                    // is written or cleared and the records stay in memory.
                    if (records.isNotEmpty()) synchronized(records) {
                        // 与已保存但尚未上传的记录合并后写回
                        loadRecords().apply {
                            if (this != null) {
                                // Stored records go first: stored [a, b] and memory [c] are
                                // written as [a, b, c].
                                records.addAll(0, this)
                            }
                        }
                        MmkvSingle.encode(
                            "algoCostTimeData",
                            GsonUtils.toJson(records)
                        )
                        records.clear()
                    }
                }
            }
        }
    }
    fun loadRecords(): ArrayList<LocalCostTimeBean>? {
        val jsonArrayStr: String =
            MmkvSingle.decode( "algoCostTimeData", "") as String
        if (jsonArrayStr.isNotEmpty()) {
            // Unreadable JSON yields null, so the next save overwrites the stored string with only
            // the in-memory records.
            try {
                return GsonUtils.fromJson(
                    jsonArrayStr,
                    object : TypeToken<ArrayList<LocalCostTimeBean?>?>() {}.type
                )
            } catch (_: Exception) {
            }
        }
        return null
    }
    fun recordCost(imagePath: String, algoType: Int, costTime: Long) {
        val width = BitmapEngine.getWidthHeight(imagePath)
        records.add(
            LocalCostTimeBean(algoType, costTime, width[0], width[1])
        )
    }
}
