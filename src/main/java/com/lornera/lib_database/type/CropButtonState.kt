/*
 * Lists the three states the crop button can be in: handy, auto or all.
 */
package com.lornera.lib_database.type

/**
 * 功能：裁边按钮状态
 */
enum class CropButtonState {
    handy,
    auto,
    all
}
