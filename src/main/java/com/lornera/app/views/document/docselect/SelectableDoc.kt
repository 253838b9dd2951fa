/*
 * Pairs a DocInfo with a flag telling whether it is selected.
 */
package com.lornera.app.views.document.docselect

import com.lornera.app.domain.entity.DocInfo

data class SelectableDoc(
    val info: DocInfo,
    val selected: Boolean,
)
