/*
 * Declares the decoding contract that DefaultBitmapLoaderEngine implements and BitmapLoader
 * fronts: sources are bytes, file paths, Base64 strings or streams, each with a nullable Bitmap
 * result.
 */
package app.image

import android.graphics.Bitmap
import com.taldetia.core.common.image.ScaleType
import java.io.InputStream

/**
 * Bitmap图片加载器策略接口
 * - 根据是否需要缩放图片分为带Scaled字样的方法和带Default字样的方法
 * - Scaled方法：需要根据目标宽高、容器方向类型获得图片采样比例
 * - Default方法：不需要根据宽高信息，直接解码并返回
 * - 所有方法都可根据图片方向对图片进行翻转
 */
interface BitmapLoaderEngine {
    /**
     * These first three sit outside the scaled/default grouping: decodeBytes and decodeFile take
     * no target size while decodeBase64 does; every CENTER_INSIDE default here also applies to
     * calls made through implementations.
     */
    fun decodeBytes(byteArray: ByteArray): Bitmap?
    fun decodeFile(filePath: String): Bitmap?
    fun decodeBase64(base64Str: String, targetWidth: Int, targetHeight: Int, scaleType: ScaleType = ScaleType.CENTER_INSIDE): Bitmap?

    //带缩放
    fun decodeBytesScaled(byteArray: ByteArray, targetWidth: Int, targetHeight: Int, scaleType: ScaleType = ScaleType.CENTER_INSIDE): Bitmap?
    fun decodeBytesSampled(byteArray: ByteArray, targetWidth: Int, targetHeight: Int, scaleType: ScaleType = ScaleType.CENTER_INSIDE): Bitmap?
    fun decodeStream(stream: InputStream, targetWidth: Int, targetHeight: Int, scaleType: ScaleType = ScaleType.CENTER_INSIDE): Bitmap?
    fun decodeFileScaled(filePath: String, targetWidth: Int, targetHeight: Int, scaleType: ScaleType = ScaleType.CENTER_INSIDE): Bitmap?

    //不带缩放
    fun decodeBytesDefault(byteArray: ByteArray): Bitmap?
    fun decodeStreamDefault(stream: InputStream): Bitmap?
    fun decodeBase64Default(base64Str: String): Bitmap?
}
