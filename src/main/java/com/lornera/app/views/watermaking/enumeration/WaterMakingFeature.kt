/*
 * Declares two constants, Feature and NONE, with no fields or behavior.
 */
package com.lornera.app.views.watermaking.enumeration

enum class WaterMakingFeature {
    Feature,
    NONE,
}
