package com.lornera.app.features.a3toa4.presenter.pages.preview

/**
 * Which tab of the split preview's setting panel is shown.
 */
enum class SplitPreviewPanelType {
    DIRECTION,
    PADDING,
}
