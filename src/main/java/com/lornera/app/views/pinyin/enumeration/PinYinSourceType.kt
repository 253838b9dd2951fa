/*
 * Source kinds for a pinyin request, each carrying a display string.
 */
package com.lornera.app.views.pinyin.enumeration

enum class PinYinSourceType(val value: String) {
    TXT("文字识别"),
    PINYIN("标拼音")
}
