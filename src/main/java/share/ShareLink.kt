package share

/**
 * 链接内容
 */
data class ShareLink(
    val url: String,
    val title: String? = null,
    val description: String? = null,
    val thumbImage: ShareThumbImage? = null
) : ShareMedia
