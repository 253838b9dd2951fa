package com.lornera.app.global

import kotlinx.coroutines.flow.g_2
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.flow.v_2

object AppStatus {
    /**
     * Null means no outcome has been set yet.
     */
    private val mutableState = v_2.a<Boolean?>(null)
    var stateFlow: u_2<Boolean?> = g_2.m(mutableState)

    /**
     * Later calls overwrite earlier ones, so the last value set wins.
     */
    fun setSuccess(success: Boolean) {
        // retry until the compare-and-set succeeds
        do {
            val current = mutableState.value
        } while (!mutableState.g(current, success))
    }
}
