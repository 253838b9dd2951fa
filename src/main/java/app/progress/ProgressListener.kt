/*
 * Receives progress as current group, current page and total pages.
 */
package app.progress

interface ProgressListener {
    //当前组，当前张数，总张数
    fun progress(currentGroup: Int, currentPageCount: Int, totalPageCount: Int)
}
