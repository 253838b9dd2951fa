/*
 * Logs wall-clock timestamps under a tag, each with the gap since the last mark. start sets the
 * mark, and each print logs the gap and then moves the mark, so consecutive prints report
 * successive intervals. The companion hands out one shared instance per tag.
 */
package com.lornera.common.utils

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * 计时器，统计函数运行时间的工具，打印会统计距上次打印时间的间隔。
 * [start] : 开始统计（output 参数表示是否需要打印）。
 * [print] : 打印当前时间（和传入的[prefix]标识），同时会打印出距上次时间的间隔时间。
 */
class TimeLogger(val tag: String){
    /**
     * Null until start or the first print; while it is null, print logs that no earlier record
     * exists.
     */
    private var mLastTime: Long? = null

    // 获取前缀标签
    private fun getLabel(prefix: String?) : String {
        return if(prefix != null) "[${prefix}] " else ""
    }

    // 获取当前时刻
    private fun getNow() : Long{
        return System.currentTimeMillis()
    }

    // 打印当前时刻以及和上次记录之间的时间间隔
    fun print(prefix: String? = null){
        val now = getNow()
        val lastTime = mLastTime
        val diffStr: String = if(lastTime == null) {
            "Duration from last time: No record before this print!"
        } else {
            "Duration from last time: ${now - lastTime}"
        }
        Log.d(tag, "${getLabel(prefix)}Current time: $now. $diffStr")

        // Read again after logging, so the next interval leaves out the time spent in Log.d.
        mLastTime = getNow()
    }

    // 开始统计，设置开始时间
    fun start(output: Boolean = false, prefix: String? = null){
        mLastTime = getNow()
        if(output)
            Log.d(tag, "${getLabel(prefix)}Current time: $mLastTime, TimeLogger start")
    }

    companion object{
        private val mInstanceMap = ConcurrentHashMap<String, TimeLogger>()

        /**
         * Synchronized so that threads asking for a new tag at the same moment get one shared
         * instance instead of each creating its own.
         */
        @Synchronized
        fun get(tag: String = "TimeLogger"): TimeLogger {
            var instance = mInstanceMap[tag]
            if (instance == null) {
                instance = TimeLogger(tag)
                mInstanceMap[tag] = instance
            }
            return instance
        }
    }
}
