/*
 * Describes one function tab. It holds an id, a label, icons for the normal, selected and disabled
 * states, an optional click callback, a red-dot id and a FunctionName, plus mutable selected and
 * enabled flags.
 */
package com.lornera.app.views.edit.bean

import android.graphics.drawable.Drawable
import com.lornera.app.vip.bean.FunctionName

/**
 * Being a data class, its equality and hash include the onClick lambda and both mutable flags, so
 * toggling selected changes equals results.
 */
data class TabFuncBean(
    /**
     * 功能ID
     */
    val id: String,

    /**
     * 图片
     */
    val src: Drawable?,

    /**
     * 功能名称
     */
    val text: String,
    /**
     * 点击事件
     */
    val onClick: (() -> Unit)? = null,
    /**
     * 选中图片
     */
    val srcSelected: Drawable? = null,
    /**
     * 是否选中
     */
    var selected: Boolean = false,
    /**
     * 禁用显示的icon
     */
    val srcDisabled: Drawable? = null,
    val singleClick: Boolean = false,
    /**
     * 红点系统id
     */
    val redDotSystemId: String = "",

    /**
     * 是否启用
     */
    var enabled: Boolean = true,

    var functionName: FunctionName = FunctionName.no_care
)
