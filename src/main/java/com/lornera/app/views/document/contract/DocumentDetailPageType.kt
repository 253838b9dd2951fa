/*
 * Enumerates the kinds of detail page a document can be shown as.
 */
package com.lornera.app.views.document.contract

enum class DocumentDetailPageType {
    NONE,
    WORD,
    EXCEL,
    INVOICE,
    PDF,
    PINYIN
}
