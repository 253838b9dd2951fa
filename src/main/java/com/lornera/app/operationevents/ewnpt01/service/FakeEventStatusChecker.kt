/*
 * Returns fixed successes with no network call: VIP granted, user qualified, event not outdated.
 */
package com.lornera.app.operationevents.ewnpt01.service

class FakeEventStatusChecker : EventStatusChecker {
    override suspend fun getVip() = Result.success(true)
    override suspend fun isUserQualified() = Result.success(true)
    override suspend fun isEventOutdated() = Result.success(false)
}
