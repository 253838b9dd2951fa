/*
 * Where an edit session starts: creating or appending from the camera, the detail page, import, or
 * document import.
 */
package com.lornera.app.views.edit.contract

enum class Entry {
    CAMERA_CREATE,
    CAMERA_APPEND,
    DETAIL_PAGE,
    IMPORT,
    IMPORT_DOC,
}
