/*
 * Pairs a current count with a maximum to report splitting progress.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

data class SplittingProgress(
    val cur: Int,
    val max: Int
)
