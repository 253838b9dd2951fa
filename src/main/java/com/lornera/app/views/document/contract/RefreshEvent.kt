/*
 * Holds string constants used as refresh event keys, and each value equals its name.
 */
package com.lornera.app.views.document.contract

object RefreshEvent {
    const val FolderRefreshEvent = "FolderRefreshEvent"
    const val HomeDocumentRefreshEvent = "HomeDocumentRefreshEvent"
    const val HomePageRefreshEvent = "HomePageRefreshEvent"
    const val SearchRefreshEvent = "SearchRefreshEvent"
}
