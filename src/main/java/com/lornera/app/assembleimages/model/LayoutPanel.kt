package com.lornera.app.assembleimages.model

/** The tab of the layout panel: jigsaw layouts or card layouts. */
enum class LayoutPanel {
    Image,
    Card
}
