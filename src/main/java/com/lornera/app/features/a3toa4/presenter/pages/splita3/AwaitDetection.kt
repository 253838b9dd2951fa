/*
 * Suspends on the model's block-detection use case until its await returns for the given A3 image
 * id.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.A3ImageId

internal class AwaitDetection(
    private val model: SplitA3ViewModel,
    private val a3ImageId: A3ImageId,
) {
    suspend fun run() {
        model.detectBlockUseCase.await(a3ImageId)
    }
}
