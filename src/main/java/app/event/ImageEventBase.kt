package app.event

/**
 * 标识符
 */
sealed class ImageEventBase {
}
