/*
 * Declares two constants, REC and PDF, with no fields or behavior.
 */
package com.lornera.app.views.watermaking.enumeration

enum class WaterMakingSource {
    REC,
    PDF,
}
