package app.event

/**
 * 文档事件
 */
sealed class DocumentEvent
