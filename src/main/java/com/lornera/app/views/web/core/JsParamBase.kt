/*
 * Generic bridge message: a type string plus an optional payload of type T.
 */
package com.lornera.app.views.web.core

internal data class JsParamBase<T>(val type: String, val data: T?)
