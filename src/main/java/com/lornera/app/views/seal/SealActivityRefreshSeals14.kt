/*
 * Hands mSeals to the adapter again, skipped while the adapter is null.
 */
package com.lornera.app.views.seal

internal fun SealActivity.reloadSealList() {
    mAdapter?.setList(mSeals)
}
