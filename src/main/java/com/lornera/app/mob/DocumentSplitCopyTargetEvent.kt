package com.lornera.app.mob

/**
 * Where pages copied out of a document went (COPY_TO_NEW: a new document, COPY_TO_OLD: an existing one).
 */
class DocumentSplitCopyTargetEvent(val target: Companion.Target) {
    fun report() = reportMobEvent("DocumentSplitCopyTargetEvent", target.name.lowercase())

    companion object {
        enum class Target { COPY_TO_NEW, COPY_TO_OLD }
    }
}
