/*
 * Holds a single url string, which may be null.
 */
package com.lornera.app.model

data class Avatar(val url : String?)
