/*
 * Exposes the activity's initTitle routine as a standalone action extension.
 */
package com.lornera.app.views.document

internal fun DocumentDetailsActivity.initTitleAction() = initTitle()
