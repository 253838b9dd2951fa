/*
 * Keeps the server session id through the open, confirm and close sequence. open must succeed
 * before confirm, which otherwise returns a session error. close ends the session on the server
 * and clears the id. The id is stored in sessionId, which isSessionOpen and sessionIdValue read;
 * all three calls go through SessionApi.
 */
package com.lornera.app.cloud.executor

import app.common.ErrorInfo
import cloud.sync.SessionApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.ConfirmBean
import com.lornera.app.cloud.net.bean.ConfirmDirBean
import com.lornera.app.cloud.net.bean.ConfirmDocBean
import com.lornera.app.cloud.net.bean.ConfirmPageBean
import com.lornera.app.cloud.net.bean.SessionId
import com.lornera.common_retrofit.kt.HttpResult
import networkresult.toErrorState

/**
 * session的生命周期：
 * - open: 打开session
 * - confirm: 确认
 * - close: 关闭session
 */
class TaskSession {
    var sessionId: SessionId? = null

    /**
     * Yields an empty string when there is no session; isSessionOpen treats a null or empty value
     * as closed.
     */
    val sessionIdValue: String get() = sessionId?.getValue() ?: ""

    private val sessionApi: SessionApi
        get() = SessionApi.createService()


    /**
     * 是否session已打开
     */
    fun isSessionOpen(): Boolean {
        return sessionId?.getValue().isNullOrEmpty().not()
    }


    /**
     * 在已打开的session中确认dir/doc/page
     */
    suspend fun confirm(
        dirs: List<ConfirmDirBean> = emptyList(),
        docs: List<ConfirmDocBean> = emptyList(),
        pages: List<ConfirmPageBean> = emptyList()
    ): ErrorInfo {
        if (!isSessionOpen()) {
            return SyncErrors.getSessionError()
        }
        // If all three lists are empty, no request is sent and the result is success.
        if (dirs.isEmpty() && docs.isEmpty() && pages.isEmpty()) {
            return ErrorInfo.EMPTY
        }
        val confirm = ConfirmBean(sessionIdValue, dirs, docs, pages)
        val result = sessionApi.confirmSession(confirm)
        return result.toErrorState()
    }

    suspend fun open(): ErrorInfo {
        // 要先清除之前的session
        sessionId = null
        val result = sessionApi.startSession()
        if (result is HttpResult.Success) {
            sessionId = result.getOrNull()
            // A successful response that carries no id is reported as a server data error.
            return sessionId?.let {
                SyncErrors.getSuccess()
            } ?: SyncErrors.getServerDataError()
        } else {
            return result.toErrorState()
        }
    }

    suspend fun close(): ErrorInfo {
        // session未打开,直接成功
        if (!isSessionOpen()) {
            return ErrorInfo.EMPTY
        }
        val result = sessionApi.endSession(sessionIdValue)
        val error = result.toErrorState()
        // The id is cleared even when endSession fails, so a second close returns EMPTY without
        // calling the server.
        sessionId = null
        return error
    }

    override fun toString(): String {
        return "TaskSession@${this.hashCode().toString(16)}(sessionId=$sessionId)"
    }
}
