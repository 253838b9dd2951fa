/*
 * Inline Canvas helpers that run a drawing block between save and restoreToCount. Any clip or
 * translation applied for the block is undone afterwards, even if the block throws. drawInto draws
 * straight onto a bitmap and returns that same bitmap.
 */
package ui.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path

/** 创建临时 Canvas 对当前 Bitmap 绘制 */
inline fun Bitmap.drawInto(block: Canvas.() -> Unit): Bitmap {
  // The Canvas writes into this Bitmap's own pixels, and Android throws for an immutable bitmap,
  // so the receiver must be mutable.
  val c = Canvas(this)
  c.block()
  return this
}

/** 在指定 Path 剪裁区域内绘制 */
inline fun Canvas.withClip(clipPath: Path, block: Canvas.() -> Unit) {
  // Restoring to the saved count pops this save plus any saves the block left unbalanced, so
  // nested helpers unwind correctly.
  val count = save()
  clipPath(clipPath)
  try {
    block()
  } finally {
    restoreToCount(count)
  }
}

/** 在指定 Path 剪切（反剪裁）区域内绘制 */
inline fun Canvas.withClipOut(clipPath: Path, block: Canvas.() -> Unit) {
  val count = save()
  // clipOutPath exists only from API 26, so the version choice is delegated to PathClipper.
  ui.graphics.PathClipper.clipOut(this, clipPath)
  try {
    block()
  } finally {
    restoreToCount(count)
  }
}

/** 以平移为基准执行绘制 */
inline fun Canvas.withTranslation(x: Float = 0f, y: Float = 0f, block: Canvas.() -> Unit) {
  val count = save()
  translate(x, y)
  try {
    block()
  } finally {
    restoreToCount(count)
  }
}
