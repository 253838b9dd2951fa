/*
 * Bundles a share type with lists of document ids, document names and selected indices, plus three
 * boolean flags.
 */
package com.lornera.app.views.dialog.bean

import com.lornera.common.constants.ShareType

import java.util.ArrayList

data class DocDetailPageShareBean(
    val type: ShareType,
    val docIds: ArrayList<Long>,
    val docNames: ArrayList<String>,
    val selectedIndices: ArrayList<Int>,
    val autoSplit: Boolean,
    val isOCR: Boolean,
    val isFromDB: Boolean
)
