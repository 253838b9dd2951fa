/*
 * Holds one boolean flag, harmonyOS, which is false unless passed to the constructor.
 */
package com.lornera.app.global.strategy.bean

data class SystemConfig(
    val harmonyOS: Boolean = false,
)
