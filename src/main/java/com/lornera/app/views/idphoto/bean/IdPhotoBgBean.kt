/*
 * Pairs one background colour with a mutable checked state for selection.
 */
package com.lornera.app.views.idphoto.bean

data class IdPhotoBgBean(val bgColor: BgColor, var check: Boolean)
