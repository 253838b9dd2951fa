/*
 * Copies an input stream into a local file in 2048-byte chunks; the input stream is read to its
 * end but is not closed here.
 */
package app.file.io

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object OssFileUtils {

    private const val BUFFER_SIZE = 2048

    /**
     * 将 [inputStream] 的内容写入 [savePath] 指定的本地文件。
     */
    @Throws(FileNotFoundException::class, SecurityException::class, IOException::class)
    fun writeStream(savePath: String, inputStream: InputStream) {
        // Opening without append replaces any existing content at savePath.
        FileOutputStream(savePath).use { fos ->
            val buffer = ByteArray(BUFFER_SIZE)
            var r: Int
            while ((inputStream.read(buffer).also { r = it }) != -1) {
                fos.write(buffer, 0, r)
            }
            fos.flush()
        }
    }

}
