/*
 * Holds one list of integer coordinates as an immutable value.
 */
package com.lornera.app.views.edit.bean

data class DocLineSegBean(val coords: List<Int>)
