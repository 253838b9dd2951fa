/*
 * Converts camera frames in YUV_420_888 form into NV21 bytes, bitmaps or JPEG bytes, and checks
 * whether a frame is almost black. For conversion, yuv420888ToNv21 copies the planes into one NV21
 * array. It uses a direct bulk copy when isSemiPlanarChroma finds that the U and V planes
 * interleave in memory, and copyPlaneToBuffer otherwise. The NV21 array is then compressed to JPEG
 * through YuvImage, and nv21ToBitmap also decodes and rotates it. The blank checks downscale luma
 * data with yuv420spToArgb, average it with averageColor, and compare the result with the Int
 * value of opaque black.
 */
package com.gardanex.scanner.camera.utils

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.text.DecimalFormat

object YuvImageUtils {

    /**
     * 检测是否返回空帧
     *
     * @param imageProxy
     * @param width
     * @param height
     */
    fun isBlankFrame(imageProxy: ImageProxy, width: Int, height: Int): Boolean {
        val image = imageProxy.image
        if (image != null) {
            val planes = image.planes
            if (planes != null) {
                // The buffer is NV21 sized, but only its Y part is filled. yuv420spToArgb then
                // reads its first width/8 * height/8 bytes as luma and the bytes after them as
                // chroma.
                val buffer = getLumaBuffer(planes, width, height)
                val data = ByteArray(buffer.remaining())
                buffer[data]
                val rgbData = yuv420spToArgb(data, width / 8, height / 8)
                val bitmap =
                    Bitmap.createBitmap(rgbData, width / 8, height / 8, Bitmap.Config.ARGB_8888)
                if (bitmap != null) {
                    // Takes a 10x10 crop starting at the centre of the small bitmap. The crop only
                    // fits when width/8 and height/8 are each at least 20, so frames need width
                    // and height of at least 160.
                    val newBitmap =
                        Bitmap.createBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, 10, 10)
                    val rgb = averageColor(newBitmap)
                    var percentStr =
                        DecimalFormat("0.00").format((rgb.toFloat() / -16777216).toDouble())
                    if (percentStr.contains(",")) {
                        percentStr = percentStr.replace(",", ".")
                    }
                    val percent: Double = percentStr.toFloat().toDouble()
                    val isBlank = percent >= 0.99 && percent <= 1
                    newBitmap?.recycle()
                    bitmap.recycle()
                    return isBlank
                }
            }
        }
        return false
    }

    /**
     * Does the same test as isBlankFrame on raw bytes, but averages the whole downscaled bitmap
     * instead of a centre crop. Reading the bytes moves the buffer position to its limit.
     */
    fun isBlankBuffer(byteBuffer: ByteBuffer, width: Int, height: Int): Boolean {
        val data = ByteArray(byteBuffer.remaining())
        byteBuffer[data]
        val rgbData = yuv420spToArgb(data, width / 8, height / 8)
        val bitmap = Bitmap.createBitmap(rgbData, width / 8, height / 8, Bitmap.Config.ARGB_8888)

        val rgb = averageColor(bitmap)
        var percent = DecimalFormat("0.00").format((rgb.toFloat() / -16777216).toDouble())
        if (percent.contains(",")) {
            percent = percent.replace(",", ".")
        }
        val perd = percent.toFloat().toDouble()
        val isBlank = perd >= 0.99 && perd <= 1
        bitmap.recycle()
        return isBlank
    }


    /**
     * 判断YUV_420_888图像的色度平面是否为交错的半平面(NV21)布局
     *
     * @param planes
     * @param width
     * @param height
     * @return
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun isSemiPlanarChroma(planes: Array<Image.Plane>, width: Int, height: Int): Boolean {
        // Per YUV_420_888, planes[1] holds U and planes[2] holds V; the local names are used as
        // they stand.
        val cb = planes[1].buffer
        val cr = planes[2].buffer
        val cbPos = cr.position()
        val crPos = cb.limit()
        // Shifts the V view forward by one byte and shortens the U view by one byte. The two views
        // then compare equal only when V[k+1] == U[k] across the plane, which is what two buffers
        // over one VUVU... block show. Example: for 640x480 the V view must have 153,598 bytes
        // left. The position and limit are restored afterwards because later bulk reads need the
        // full buffers.
        cr.position(cbPos + 1)
        cb.limit(crPos - 1)
        val isValid: Boolean =
            cr.remaining() == width * height * 2 / 4 - 2 && cr.compareTo(cb) == 0
        cr.position(cbPos)
        cb.limit(crPos)
        return isValid
    }


    /**
     * 将YUV420SP格式的数据转换为ARGB格式
     *
     * @param yuv420sp
     * @param width
     * @param height
     */
    fun yuv420spToArgb(yuv420sp: ByteArray, width: Int, height: Int): IntArray {
        val frameSize = width * height
        val rgb = IntArray(frameSize)

        var y1192: Int
        var r: Int
        var g: Int
        var b: Int
        var u = 0
        var v = 0
        var index = 0

        for (h in 0 until height) {
            // One chroma row serves two luma rows (h shr 1), and one U/V pair serves two pixels in
            // a row. The first byte of each pair is taken as u and the second as v.
            var uvOffset = frameSize + (h shr 1) * width
            for (w in 0 until width) {
                var y = 0xff and yuv420sp[index].toInt()
                y = if (y < 16) 0 else y - 16

                if (w and 1 == 0) {
                    u = 0xff and yuv420sp[uvOffset++].toInt()
                    v = 0xff and yuv420sp[uvOffset++].toInt()
                    u -= 128
                    v -= 128
                }

                y1192 = 1192 * y
                r = y1192 + 1634 * u
                g = y1192 - 833 * u - 400 * v
                b = y1192 + 2066 * v

                // Each channel is clamped to 0..262143, which is 18 bits. The shifts then place
                // bits 10 to 17 of r, g and b into the red, green and blue bytes, and the alpha
                // byte is set to 0xFF.
                r = if (r < 0) 0 else if (r > 262143) 262143 else r
                g = if (g < 0) 0 else if (g > 262143) 262143 else g
                b = if (b < 0) 0 else if (b > 262143) 262143 else b

                rgb[index] =
                    -0x1000000 or (r shl 6 and 0xff0000) or (g shr 2 and 0xff00) or (b shr 10 and 0xff)
                index++
            }
        }
        return rgb
    }

    /**
     * 获得图像平均RGB值
     *
     * @param bitmap
     */
    fun averageColor(bitmap: Bitmap): Int {
        // Sums are kept in Int. Each channel adds at most 255 per pixel, so they stay in range up
        // to about 8.4 million pixels. An empty bitmap would make pixelCount zero and the division
        // throw.
        var redSum = 0
        var greenSum = 0
        var blueSum = 0
        var pixelCount = 0
        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val color = bitmap.getPixel(x, y)
                pixelCount++
                redSum += Color.red(color)
                greenSum += Color.green(color)
                blueSum += Color.blue(color)
            }
        }
        var redMean = redSum / pixelCount
        var greenMean = greenSum / pixelCount
        var blueMean = blueSum / pixelCount

        return Color.rgb(redMean, greenMean, blueMean)
    }

    // 将ImageProxy转换为Bitmap
    @RequiresApi(21)
    @ExperimentalGetImage
    fun toBitmap(imageProxy: ImageProxy): Bitmap? {
        // Only the image's presence is checked here; the planes are taken to hold 8-bit
        // YUV_420_888 data.
        if(imageProxy.image == null){
            return null
        }

        val planes: Array<Image.Plane> = imageProxy.image!!.planes
        val data = yuv420888ToNv21(planes, imageProxy.width, imageProxy.height)
        val bitmap =
            nv21ToBitmap(
                data,
                imageProxy.width,
                imageProxy.height,
                imageProxy.imageInfo.rotationDegrees
            )

        return bitmap
    }

    /**
     *
     * @param bmp
     * @param flipX 是否左右翻转
     * @param flipY 是否上下翻转
     */
    fun rotateAndFlip(bmp: Bitmap, rotationDegrees: Int, flipX: Boolean, flipY: Boolean): Bitmap {
        // The rotation is applied first and the flip second, in the rotated frame.
        val matrix = Matrix()
        // Rotate the yuv to the correct value.
        matrix.postRotate(rotationDegrees.toFloat())
        // Flip the each axis as necessary.
        matrix.postScale(if (flipX) -1F else 1F, if (flipY) -1F else 1F)

        //纵向镜像也是顶点-X，顶点-Y坐标取反
        val transformed = Bitmap.createBitmap(
            bmp,
            0,
            0,
            bmp.width,
            bmp.height,
            matrix,
            true
        )
        // createBitmap can return the same object when nothing changes, so the input is recycled
        // only when a new bitmap was made. Callers must not use bmp again after this call.
        if(transformed != bmp)
            bmp.recycle();
        return transformed;
    }

    /**
     * 将平面拼成AVC平面
     *
     * @param plane      要拼接的平面
     * @param width      AVC帧的宽度
     * @param height     AVC帧的高度
     * @param outBytes   输出数据
     * @param offset     完成的AVC数据的偏移
     * @param pixelStride 输出AVC帧的像素之间的字节数（1表示像素是连续的，2表示像素之间的字节号是偶数）
     */
    @TargetApi(19)
    fun copyPlaneToBuffer(
        plane: Image.Plane, width: Int, height: Int,
        outBytes: ByteArray, offset: Int, pixelStride: Int
    ) {
        val buffer = plane.buffer
        buffer.rewind()
        // 平面的行数
        val rows = (buffer.limit() + plane.rowStride - 1) / plane.rowStride
        if (rows == 0) {
            return
        }
        // 每行的像素数
        val cols = width / (height / rows)

        var i = offset
        var rowStart = 0
        for (y in 0 until rows) {
            var pos = rowStart
            for (x in 0 until cols) {
                outBytes[i] = buffer.get(pos)
                i += pixelStride
                pos += plane.pixelStride
            }
            rowStart += plane.rowStride
        }
    }

    @RequiresApi(19)
    fun yuv420888ToNv21(
        yuv420888planes: Array<Image.Plane>, width: Int,
        height: Int
    ): ByteBuffer {
        val imageSize = width * height
        // Y takes width*height bytes, and the interleaved V/U pairs take half that again.
        val nv21Bytes = ByteArray(imageSize + imageSize / 4 * 2)

        if (isSemiPlanarChroma(yuv420888planes, width, height)) {
            // 如果色度数据已经是半平面状态，只需要将其复制到目标缓冲区中。
            yuv420888planes[0].buffer.get(nv21Bytes, 0, imageSize)
            // The first V byte comes from the V plane. The rest comes from the U plane's buffer,
            // which in the interleaved layout reads U0 V1 U1 V2 and so completes the V0 U0 V1 U1
            // order of NV21. This path does not rewind the buffers, so they must still be at their
            // start.
            yuv420888planes[2].buffer.get(nv21Bytes, imageSize, 1)
            yuv420888planes[1].buffer.get(nv21Bytes, imageSize + 1, imageSize *2 / 4 -1)
        }else{
            //否则将每个平面分别复制到目标缓冲区中。
            copyPlaneToBuffer(yuv420888planes[0], width, height, nv21Bytes, 0, 1)
            // 交错写入V、U，得到NV21布局
            copyPlaneToBuffer(yuv420888planes[1], width, height, nv21Bytes, imageSize + 1, 2)
            // U goes to odd offsets and V to even offsets after the Y block, which gives the
            // V-first order of NV21.
            copyPlaneToBuffer(yuv420888planes[2], width, height, nv21Bytes, imageSize, 2)
        }
        return ByteBuffer.wrap(nv21Bytes)
    }


    @RequiresApi(19)
    fun getLumaBuffer(yuv420888planes: Array<Image.Plane>, width: Int,
                      height: Int) : ByteBuffer {
        val imageSize = width * height
        // Only the first width*height bytes are filled, and the chroma part of the array stays
        // zero.
        val nv21Bytes = ByteArray(imageSize + imageSize / 4 * 2)
        if (isSemiPlanarChroma(yuv420888planes, width, height)) {
            // 如果色度数据已经是半平面状态，只需要直接复制Y平面。
            yuv420888planes[0].buffer.get(nv21Bytes, 0, imageSize)
        } else {
            // 否则逐像素复制Y平面。
            copyPlaneToBuffer(yuv420888planes[0], width, height, nv21Bytes, 0, 1)
        }
        return ByteBuffer.wrap(nv21Bytes)
    }

    fun nv21ToBitmap(
        data: ByteBuffer, width: Int,
        height: Int, rotation: Int
    ): Bitmap? {
        var bitmap: Bitmap? = null
        val stream: ByteArrayOutputStream
        data.rewind()
        val bufferSize = data.limit()
        val nv21 = ByteArray(bufferSize)
        // The bytes are copied out of the buffer because YuvImage needs a byte array.
        data[nv21, 0, bufferSize] // 缓冲区的字节数据
        try {
            val yuvImage =
                YuvImage(/* yuv= */nv21, /* format= */ImageFormat.NV21, width, height,  /* strides= */null)
            
            stream = ByteArrayOutputStream()
            // The NV21 data goes through a JPEG at quality 100 and is then decoded back to a
            // bitmap. Any exception is logged, and the bitmap is returned as it stands at that
            // point, which may be null.
            yuvImage.compressToJpeg(Rect(0, 0, width, height),  /* quality= */100, stream)
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
            if (bitmap != null && rotation != 0) {
                // rotateAndFlip recycles the decoded bitmap when it makes a rotated copy, so only
                // the returned object is valid.
                bitmap = rotateAndFlip(bitmap, rotation, false, false)
            }
            stream.close()
        } catch (e: Exception) {
            Log.e("VisionProcessorBase", "Error: " + e.message)
        }
        return bitmap
    }

    @RequiresApi(21)
    @ExperimentalGetImage

    fun toJpegBytes(imageProxy: ImageProxy): ByteArray?{
        if(imageProxy.image == null){
            return null
        }
        val planes: Array<Image.Plane> = imageProxy.image!!.planes
        // The JPEG is built from the NV21 conversion of the frame's planes, and null is returned
        // when the proxy has no image.
        val data = yuv420888ToNv21(planes, imageProxy.width, imageProxy.height)
        return nv21ToJpegBytes(data, imageProxy.width, imageProxy.height, imageProxy.imageInfo.rotationDegrees)
    }

    fun nv21ToJpegBytes(
        data: ByteBuffer,
        width: Int,
        height: Int,
        rotation: Int
    ): ByteArray? {
        var jpegFile: ByteArray? = null
        val stream: ByteArrayOutputStream
        data.rewind()
        val bufferSize = data.limit()
        val nv21 = ByteArray(bufferSize)
        data[nv21, 0, bufferSize] // 缓冲区的字节数据
        try {
            val yuvImage =
                YuvImage(/* yuv= */nv21, /* format= */ImageFormat.NV21, width, height,  /* strides= */null)
            stream = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, width, height),  /* quality= */100, stream)

            // When compression throws, the error is logged and null is returned.
            jpegFile = stream.toByteArray()
        } catch (e: Exception) {
            Log.e("VisionProcessorBase", "Error: " + e.message)
        }

        return jpegFile
    }



}
