/*
 * Receives the feature code each time OcrCameraModelAdapter selects a camera mode.
 */
package com.lornera.app.views.camera.adapter

interface OcrModelSelectedResult {
    fun onOcrModelSelectedResult(featureCode:Int)
}
