package app.event

/**
 * 扫描仪事件
 */
sealed class ScanEvent
