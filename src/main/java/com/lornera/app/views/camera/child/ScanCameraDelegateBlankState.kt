/*
 * Stores in the caller's BooleanRef whether YuvImageUtils judges the YUV buffer to be a blank
 * frame.
 */
package com.lornera.app.views.camera.child

import com.gardanex.scanner.camera.utils.YuvImageUtils
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/**
 * 获取空白状态
 */
fun ScanCameraDelegate.updateBlankState(
    show: Ref.BooleanRef,
    byteBuffer: ByteBuffer,
    width: Int,
    height: Int
) {
    //检查识别到的画面是否空白 true-空白画面
    try {
        // If an IllegalStateException is thrown, it is printed and show keeps its previous value.
        show.element = YuvImageUtils.isBlankBuffer(byteBuffer, width, height)
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
