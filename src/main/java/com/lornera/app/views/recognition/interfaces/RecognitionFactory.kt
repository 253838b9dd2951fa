/*
 * Exposes one read-only RecognitionParma value to any implementing class.
 */
package com.lornera.app.views.recognition.interfaces

import com.lornera.app.views.recognition.bean.RecognitionParma

interface RecognitionFactory {
    val parma: RecognitionParma
}
