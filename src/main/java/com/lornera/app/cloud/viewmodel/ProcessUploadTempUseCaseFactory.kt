/*
 * Factory lambda that builds a new ProcessUploadTempUseCase each time it is invoked.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.ProcessUploadTempUseCase

internal val ProcessUploadTempUseCaseFactory = { ProcessUploadTempUseCase() }
