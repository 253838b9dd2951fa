/*
 * Reloads the delegate's data by calling its getData, adding nothing else.
 */
package com.lornera.app.views.pdf.child

internal suspend fun CompilePdfDelegate.refreshData() {
    getData()
}
