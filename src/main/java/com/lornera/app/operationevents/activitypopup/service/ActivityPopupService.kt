/*
 * Gets the activity popup link from PaymentApi2 and keeps track, in memory, of which user ids have
 * dismissed the popup.
 */
package com.lornera.app.operationevents.activitypopup.service

import payment.api.PaymentApi2

class ActivityPopupService {
    /**
     * A failure from getActivity is passed on unchanged. A success with a null body becomes an
     * IllegalStateException failure.
     */
    suspend fun getDialogUrl(): Result<String> {
        val result = getActivityService().getActivity()

        val exception = result.exceptionOrNull()
        if (exception != null) {
            return Result.failure(exception)
        }

        return runCatching {
            val popupResult = result.getOrNull() ?: throw IllegalStateException("暂无活动")
            popupResult.link
        }
    }

    fun getActivityService(): PaymentApi2 {
        return PaymentApi2.createApi()
    }

    fun isUserDismissed(userId: Long): Boolean {
        return userIds.contains(userId)
    }

    /**
     * The id is recorded before touch(), so the user counts as dismissed even if touch() throws.
     */
    suspend fun dismissPopup(userId: Long) {
        userIds.add(userId)
        getActivityService().touch()
    }

    /**
     * The set lives in the companion, so every instance shares it.
     */
    companion object {
        private val userIds = mutableSetOf<Long>()
    }
}
