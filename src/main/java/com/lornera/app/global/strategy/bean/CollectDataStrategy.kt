/*
 * Holds three on/off flags, each false unless a value is given.
 */
package com.lornera.app.global.strategy.bean

/**
 * StrategyConfig uses this type for both its c_d and p_c fields.
 */
data class CollectDataStrategy(
    val on: Boolean=false,
    val rmWm: Boolean=false,
    val abnormal: Boolean=false,
)
