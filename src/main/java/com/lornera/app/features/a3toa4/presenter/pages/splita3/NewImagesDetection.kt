/*
 * Runs block detection for one A3 image by awaiting the view model's detect-block use case with
 * that image id.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.A3ImageId

class NewImagesDetection(
    private val viewModel: SplitA3ViewModel,
    private val a3ImageId: A3ImageId,
) {
    suspend operator fun invoke() {
        viewModel.detectBlockUseCase.await(a3ImageId)
    }
}
