/*
 * Tags a recycled item as a folder or a document.
 */
package com.lornera.app.views.cloud.model.bean

enum class RecycledItemType {
    DIR,
    DOC,
}
