/*
 * Koin wiring for the A3-to-A4 feature: service implementations are registered as singletons under
 * their interface types, a use case is built from them, and four view models take those shared
 * instances through get(). Each get() is resolved by the type its parameter expects.
 */
package com.lornera.app.features.a3toa4.di

import app.image.repository.InMemoryImageRepository
import app.pageprocess.BlockRecognizer
import app.pageprocess.ImageRecognizer
import app.pageprocess.ImageSaver
import app.repo.ImageRepository
import com.lornera.app.features.a3toa4.data.service.A4RenderServiceImpl
import com.lornera.app.features.a3toa4.data.service.DetectBlockServiceImpl
import com.lornera.app.features.a3toa4.data.service.SplitImageServiceImpl
import com.lornera.app.features.a3toa4.domain.usecase.DetectBlockUseCase
import com.lornera.app.features.a3toa4.presenter.A3ToA4ViewModel
import com.lornera.app.features.a3toa4.presenter.pages.crop.CropA3ViewModel
import com.lornera.app.features.a3toa4.presenter.pages.preview.SplitPreviewViewModel
import com.lornera.app.features.a3toa4.presenter.pages.splita3.SplitA3ViewModel
import com.taldetia.core.yscore.imageproc.ImageProcService
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val a3ToA4Module = module {
    // As a single, the use case and every view model share this one in-memory repository, so
    // images stored on one screen stay visible to the others.
    single<ImageRepository> {
        InMemoryImageRepository()
    }
    single<ImageSaver> {
        A4RenderServiceImpl()
    }
    single<ImageRecognizer> {
        DetectBlockServiceImpl()
    }
    single<BlockRecognizer> {
        SplitImageServiceImpl()
    }
    single<DetectBlockUseCase> {
        DetectBlockUseCase(
            a3ImageRepo = get(),
            detectBlockService = get()
        )
    }
    // Each viewModel definition gives every ViewModelStoreOwner its own instance, unlike the
    // single definitions above.
    viewModel {
        A3ToA4ViewModel(
            a3ImageRepo = get(),
            detectBlockService = get(),
            detectBlockUseCase = get(),
        )
    }
    viewModel {
        SplitA3ViewModel(
            a3ImageRepo = get(),
            detectBlockUseCase = get(),
            splitImageService = get(),
        )
    }
    viewModel {
        SplitPreviewViewModel(
            a3ImageRepo = get(),
            a4RenderService = get(),
        )
    }
    // No ImageProcService is defined in this module, so another module loaded into the same Koin
    // container must provide it, or creating this view model fails.
    viewModel {
        CropA3ViewModel(
            a3ImageRepo = get(),
            imageProcService = get<ImageProcService>(),
        )
    }
}
