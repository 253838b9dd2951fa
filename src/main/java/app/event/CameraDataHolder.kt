/*
 * Wraps one OcrCameraDataImpl; as a plain class, equality is by reference, not contents.
 */
package app.event

import com.lornera.app.model.OcrCameraDataImpl

class CameraDataHolder(val cameraDataImpl: OcrCameraDataImpl)
