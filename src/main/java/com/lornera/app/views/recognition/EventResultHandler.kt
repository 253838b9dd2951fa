/*
 * Wraps the activity's suspending eventResult so it can be called like a function, adding no logic
 * of its own.
 */
package com.lornera.app.views.recognition

/**
 * **********************************************************************
 * 事件结果处理器
 * ***********************************************************************
 */
internal class EventResultHandler(private val activity: RecognitionTranslationActivity) {
    suspend operator fun invoke() {
        activity.eventResult()
    }
}
