/*
 * Three UI modes, ALL, PINYIN and TEXT, with no behaviour attached here.
 */
package com.lornera.app.views.pinyin.enumeration

enum class PinYinUIType {
    ALL,
    PINYIN,
    TEXT,
}
