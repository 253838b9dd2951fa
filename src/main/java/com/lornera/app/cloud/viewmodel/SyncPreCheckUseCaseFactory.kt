/*
 * Factory lambda returning a new SyncPreCheckUseCase on each call.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.SyncPreCheckUseCase

internal val SyncPreCheckUseCaseFactory = { SyncPreCheckUseCase() }
