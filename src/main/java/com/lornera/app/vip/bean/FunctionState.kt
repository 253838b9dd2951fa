/*
 * Maps each function state to a fixed Int code, with FREE as -1.
 */
package com.lornera.app.vip.bean

enum class FunctionState(val value: Int) {
    FREE(-1),
    LIMIT_TIME_FREE(0),
    VIP(1),
    TRIAL_COUNT(2),
    GIFT_COUNT(3),
    TRIAL_TIME(4),
    VIP_COUNT(6),
}
