/*
 * Re-read on every call; yields the user's local id, else 0.
 */
package com.lornera.app.views.document

import com.lornera.app.usercenter.repo.UserRepo

private val DocumentSplitUseId : () -> Long = { UserRepo.getUserInfo()?.localId ?: 0L }
