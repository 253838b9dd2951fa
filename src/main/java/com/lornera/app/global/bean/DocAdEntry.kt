/*
 * Mutable record holding a document's id, ad-reward flag and export count.
 */
package com.lornera.app.global.bean

data class DocAdEntry(
    var docId: Long,
    var adReward: Boolean,
    var exportCount: Int
)
