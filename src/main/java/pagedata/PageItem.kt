package pagedata

/**
 * One page of the assembled document; its images are drawn in list order, the last on top.
 */
data class PageItem(val images: List<ImageItem2>)
