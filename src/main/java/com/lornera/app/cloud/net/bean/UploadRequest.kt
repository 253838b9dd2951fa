/*
 * Nests three request shapes, each pairing a session id with a typed list of items.
 */
package com.lornera.app.cloud.net.bean

sealed class UploadRequest {
    data class Page(val sessionId: String, val items: List<PageBean>)
    data class Doc(val sessionId: String, val items: List<DocBean>)
    data class Dir(val sessionId: String, val items: List<DirBean>)
}
