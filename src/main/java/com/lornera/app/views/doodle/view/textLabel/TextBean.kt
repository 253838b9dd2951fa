package com.lornera.app.views.doodle.view.textLabel

/**
 * 文字
 */
data class TextBean(var text: String, var color: Int)
