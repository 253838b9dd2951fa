/*
 * Splits a list into fixed-size chunks, runs a list transform on each chunk and joins the results
 * in order. A further helper moves one element to the end.
 */
package app.ext

fun <T, R> List<T>.chunkedFlatMap(transform: (List<T>) -> List<R>, chunkSize: Int): List<R> {
    val result = ArrayList<R>()
    // chunkSize must be positive, because step rejects zero or less. For example, size 1200 with
    // chunkSize 500 gives sublists 0-500, 500-1000 and 1000-1200. An empty list never calls
    // transform.
    for (i in indices step chunkSize) {
        val chunk = subList(i, minOf(i + chunkSize, size))
        result.addAll(transform(chunk))
    }
    return result
}

fun <T, R> List<T>.flatMapChunks(transform: (List<T>) -> List<R>): List<R> {
    return chunkedFlatMap(transform, 500)
}

@JvmName("flatMapChunksOf")
fun <T, R> flatMapChunks(list: List<T>, transform: (List<T>) -> List<R>): List<R> = list.flatMapChunks(transform)

fun <T> List<T>.moveToEnd(element: T): List<T> {
    return if (this.contains(element)) {
        val result = this + listOf(element)
        // Minus removes only the first occurrence, so the appended copy survives. For example, [a,
        // b, c] with b gives [a, c, b].
        result - element
    } else {
        this
    }
}
