/*
 * Document name, directory id and location name carried together as one immutable value.
 */
package com.lornera.app.assembleimages.viewmodel

data class SaveInfoState(val docName: String, val dirId: Long, val locationName: String)
