package app.event

// 相机
data class CameraShowImageDataEvent(val message: String?) : CameraEvent()
