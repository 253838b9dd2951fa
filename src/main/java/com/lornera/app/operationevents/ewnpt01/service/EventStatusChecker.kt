/*
 * Three suspending event checks, each yielding a boolean or failure in a Result.
 */
package com.lornera.app.operationevents.ewnpt01.service

interface EventStatusChecker {
    suspend fun getVip(): Result<Boolean>
    suspend fun isUserQualified(): Result<Boolean>
    suspend fun isEventOutdated(): Result<Boolean>
}
