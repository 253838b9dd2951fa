/*
 * Bundles index, type, source, parent and document IDs, root flag, offset and list style into one
 * immutable value.
 */
package com.lornera.app.views.bean

import android.os.Parcelable

import com.lornera.app.views.home.bean.DocumentListStyle

import kotlinx.parcelize.Parcelize

@Parcelize
data class TransformBean(
    val index: Int,
    val docType: String,
    val mParentId: Long,
    val mSource: String,
    val mDocId: Long,
    val isRoot: Boolean,
    val mOffset: Int,
    val listStyle: DocumentListStyle = DocumentListStyle.VER
) : Parcelable
