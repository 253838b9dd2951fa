package com.lornera.app.assembleimages.model

/** The toolbar panel that is open. */
enum class PanelState {
    NONE,
    LAYOUT,
    SIZE
}
