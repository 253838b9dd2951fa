/*
 * Defines a lambda that takes no arguments and does nothing when invoked.
 */
package com.lornera.app.views.longGraph

internal val CheckEquityAction = {
}
