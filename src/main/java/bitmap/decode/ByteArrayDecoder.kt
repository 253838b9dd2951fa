/*
 * Decodes a whole byte array into a Bitmap with BitmapFactory, applying the caller's options.
 */
package bitmap.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size, ops)
    }
}
