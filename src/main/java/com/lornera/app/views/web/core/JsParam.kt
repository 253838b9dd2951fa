/*
 * Holds a bridge message type and the callback id it carries.
 */
package com.lornera.app.views.web.core

internal data class JsParam(val type: String, val callbackId: String)
