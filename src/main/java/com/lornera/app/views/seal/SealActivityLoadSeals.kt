/*
 * Refills mSeals from the repository by the document's user and mSource.
 */
package com.lornera.app.views.seal

internal suspend fun SealActivity.loadSeals() {
    mSeals = ArrayList(
        mSealRepo.find(
            mDoc!!.userId,
            mSource
        )
    )
}
