/*
 * Enumerates the three scan origins: PC_LOGIN, PC_UPLOAD and GARDANEX_NOTE.
 */
package com.lornera.app.views.gardanex_note.enumeration

enum class ScanSource {
    PC_LOGIN,
    PC_UPLOAD,
    GARDANEX_NOTE
}
