/*
 * Describes one recycled document, adding document type, subtype and thumbnail to the fields
 * RecycledDir carries.
 */
package com.lornera.app.cloud.net.bean

data class RecycledDoc(
    val dataType: Int,
    val docSubType: String,
    val docType: String,
    val id: String,
    val lastModifiedTime: String,
    val name: String,
    val number: Int,
    val remainTime: Long,
    val thumbnail: String
)
