/*
 * Same shape as JsParamBase, but the nullable payload is named parameters.
 */
package com.lornera.app.views.web.core

internal data class JsParamBaseOld<T>(val type: String, val parameters: T?)
