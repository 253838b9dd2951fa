/*
 * Wraps raw image bytes as share media. Equality and hashing compare array contents, so two
 * separate arrays holding the same bytes count as equal.
 */
package share

data class ShareImageBytes(val data: ByteArray) : ShareMedia {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareImageBytes) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int = data.contentHashCode()
}
