/*
 * Groups three request shapes, each pairing a session id with typed id lists.
 */
package com.lornera.app.cloud.net.bean

sealed class ConfirmRequest{
    data class Dir(val sessionId: String, val dirs: List<DirId>)
    data class Doc(val sessionId: String, val docs: List<DocId>)
    data class Page(val sessionId: String, val pages: List<PageId>)
}
