/*
 * Factory lambda that builds a new GetRootSyncInfoUseCase per call.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.GetRootSyncInfoUseCase

internal val RootSyncInfoUseCaseFactory = { GetRootSyncInfoUseCase() }
