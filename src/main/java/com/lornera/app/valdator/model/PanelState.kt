package com.lornera.app.valdator.model

/** The toolbar panel that is open. */
enum class PanelState {
    NONE,
    LAYOUT,
    SIZE
}
