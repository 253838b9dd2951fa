package wxconfig

/**
 * An import through the WeChat mini program (images or PDFs chosen in a chat): the mini
 * program's user name, how many files may be chosen, and the page limits the import passes on.
 */
data class WXImportParams(
    val userName: String,
    val choose: Int,
    val page: Int,
    val totalPageCount: Int
)
