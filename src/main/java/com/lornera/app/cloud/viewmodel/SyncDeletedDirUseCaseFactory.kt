/*
 * Factory lambda returning a new SyncDeletedDirUseCase on each call.
 */
package com.lornera.app.cloud.viewmodel

import com.lornera.app.cloud.usecase.SyncDeletedDirUseCase

internal val SyncDeletedDirUseCaseFactory = { SyncDeletedDirUseCase() }
