/*
 * Gathers size and timing data for one perspective-correction run and posts it as a JSON string on
 * the default EventBus. put returns at once, because the work runs in a coroutine on the IO
 * dispatcher. Reading both images' dimensions therefore happens off the caller's thread, and the
 * event is posted later.
 */
package com.lornera.common.burialpoint

import com.blankj.utilcode.util.GsonUtils
import com.lornera.common.utils.BitmapEngine
import app.netstate.PerspectiveBurialPointEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

object PerspectiveBurialPoint {

    fun put(
        inPath: String,
        outPath: String,
        focalLength35MM: Float,
        coords: IntArray,
        elapsedTime: Long
    ){
        CoroutineScope(Dispatchers.IO).launch {
            val record = JSONObject()

            BitmapEngine
                .getWidthHeight(inPath)
                .let {
                    record.put("originalWidth", it[0])
                    record.put("originalHeight", it[1])
                }

            BitmapEngine
                .getWidthHeight(outPath)
                .let {
                    record.put("targetWidth", it[0])
                    record.put("targetHeight", it[1])
                }

            record.put("focalLength35MM", focalLength35MM)
            // Gson turns the IntArray into JSON array text, and JSONArray parses it back, so
            // coords nests as a real array rather than a quoted string.
            record.put("coords", JSONArray(GsonUtils.toJson(coords)))
            record.put("elapsedTime", elapsedTime)

            EventBus.getDefault().post(PerspectiveBurialPointEvent(record.toString()))
        }
    }
}
