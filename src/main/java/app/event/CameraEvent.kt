package app.event

/**
 * 相机事件
 */
sealed class CameraEvent
