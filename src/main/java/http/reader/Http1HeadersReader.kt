// Headers.Builder.addLenient is internal to okhttp.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package http.reader

import okhttp3.Headers

import okio.BufferedSource

/**
 * Reads HTTP/1 header lines until the first empty line, with one length budget for the whole
 * block.
 */
class Http1HeadersReader(val source: BufferedSource) {

    companion object {
        private const val HEADER_SIZE_LIMIT = 256 * 1024
    }

    /**
     * The budget is never reset, so any later readHeaders or readLine call gets only what earlier
     * reads left.
     */
    private var remaining = HEADER_SIZE_LIMIT.toLong()

    fun readHeaders(): Headers {
        val builder = Headers.Builder()
        var line: String
        while (true) {
            line = readLine()
            if (line.isEmpty()) {
                break
            }
            builder.addLenient(line)
        }
        return builder.build()
    }

    fun readLine(): String {
        // readUtf8LineStrict throws if no line break appears within the remaining budget, so an
        // oversized header block fails here.
        val line = source.readUtf8LineStrict(remaining)
        remaining -= line.length
        return line
    }
}
