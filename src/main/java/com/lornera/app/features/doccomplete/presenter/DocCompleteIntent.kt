/*
 * Intents sent to the presenter: Init carries document ids and a base name; the others carry a new
 * name or a directory id.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.common_module.mvi.UiIntent

sealed class DocCompleteIntent : UiIntent {
    data class Init(val docIds: List<Long>, val baseDocName: String) : DocCompleteIntent()

    data class UpdateDocName(val name: String) : DocCompleteIntent()

    data class SelectDir(val dirId: Long) : DocCompleteIntent()
}
