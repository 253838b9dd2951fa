/*
 * Fixed background colour choices, each carrying its hex colour string.
 */
package com.lornera.app.views.idphoto.bean

enum class BgColor(val color: String) {
    white("#FFFFFF"),
    red("#BE0000"),
    blue("#6699FF"),
    grey("#DCDCDC")
}
