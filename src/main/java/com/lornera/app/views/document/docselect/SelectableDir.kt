/*
 * Pairs a DirInfo with a flag telling whether it is selected.
 */
package com.lornera.app.views.document.docselect

import com.lornera.app.domain.entity.DirInfo

data class SelectableDir(
    val info: DirInfo,
    val selected: Boolean,
)
