/*
 * Base for image tasks: subclasses override progress, cancel, execute and duration, whose defaults
 * do nothing or return -1.
 */
package com.lornera.app.comp_image

import app.network.DetectionCallback

/**
 * 图片任务抽象类
 */
abstract class BaseImageTask(
    open val callBack: DetectionCallback
) {
    open fun onProgress4(t:Long){}
    open fun getDuration():Long{ return -1 }
    /** [getDuration] read as a property. */
    val duration: Long
        @JvmName("durationValue") get() = getDuration()
    open fun cancel(){}
    open suspend fun execute(delegate:FileNameGenerator){
    }
}
