package app.liststyle

import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.lib_database.doc.entity.OcrDirectory

/**
 * The list layout a folder is shown in, kept in [OcrDirectory.viewType]: 0 the list (VER),
 * 1 the grid (HOR).
 */
fun OcrDirectory.getListStyle(): DocumentListStyle {
    return if (viewType == 1) DocumentListStyle.HOR else DocumentListStyle.VER
}

fun OcrDirectory.setListStyle(style: DocumentListStyle) {
    viewType = when (style) {
        DocumentListStyle.VER -> 0
        DocumentListStyle.HOR -> 1
    }
}
