package pagedata

import com.lornera.lib_database.doc.bean.WaterMark

/**
 * The assembled document as the editor shows it: its pages in order, and the watermark laid over
 * every page (null for none).
 */
data class DeletedData(
    val pages: List<PageItem>,
    val waterMark: WaterMark?
)
