/*
 * Factory lambda returning a fresh PreAndExecAllDirDataUseCase on each call.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.PreAndExecAllDirDataUseCase

internal val PreAndExecAllDirDataUseCaseFactory = { PreAndExecAllDirDataUseCase() }
