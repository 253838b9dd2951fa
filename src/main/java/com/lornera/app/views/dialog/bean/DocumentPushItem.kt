/*
 * Ties a DocumentPush kind to a title and image id; all three fields can be reassigned.
 */
package com.lornera.app.views.dialog.bean

data class DocumentPushItem(var documentPush: DocumentPush, var title: String, var img: Int)
