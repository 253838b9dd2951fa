/*
 * Enumerates two view kinds, BRUSH and RECTANGLE, with no extra data.
 */
package com.lornera.lib_database.doc.enumeration

enum class SwipViewType {
    BRUSH, RECTANGLE
}
