/*
 * Defines the three values of the state field shared by OcrDirectory, OcrDocument and OcrPage,
 * with extension functions that test or set each one. The setters only assign the field in memory
 * and save nothing. A state outside these three values makes every check here return false.
 */
package ocr.state

import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage

//实体 state 字段的取值
const val STATE_DEFAULT = 0
/**
 * A recycled entity still exists but is neither default nor deleted.
 */
const val STATE_RECYCLED = 1
const val STATE_DELETED = 2

fun OcrDirectory.isDirectoryDefault() = state == STATE_DEFAULT
fun OcrDocument.isDocumentDefault() = state == STATE_DEFAULT
fun OcrPage.isPageDefault() = state == STATE_DEFAULT
fun OcrDirectory.isDirectoryDeleted() = state == STATE_DELETED
fun OcrDocument.isDocumentDeleted() = state == STATE_DELETED
fun OcrPage.isPageDeleted() = state == STATE_DELETED
fun OcrDirectory.isDirectoryRecycled() = state == STATE_RECYCLED
fun OcrDocument.isDocumentRecycled() = state == STATE_RECYCLED
fun OcrPage.isPageRecycled() = state == STATE_RECYCLED

/**
 * Assigns the field directly, with no check of the current state, so any state can move to any
 * other.
 */
fun OcrDirectory.setDirectoryDefault() {
    state = STATE_DEFAULT
}

fun OcrDocument.setDocumentDefault() {
    state = STATE_DEFAULT
}

fun OcrPage.setPageDefault() {
    state = STATE_DEFAULT
}

fun OcrDirectory.setDirectoryDeleted() {
    state = STATE_DELETED
}

fun OcrDocument.setDocumentDeleted() {
    state = STATE_DELETED
}

fun OcrPage.setPageDeleted() {
    state = STATE_DELETED
}

fun OcrDirectory.setDirectoryRecycled() {
    state = STATE_RECYCLED
}

fun OcrDocument.setDocumentRecycled() {
    state = STATE_RECYCLED
}

fun OcrPage.setPageRecycled() {
    state = STATE_RECYCLED
}
