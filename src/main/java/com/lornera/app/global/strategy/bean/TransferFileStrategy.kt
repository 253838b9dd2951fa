/*
 * Holds one boolean flag, pc, which is false unless passed to the constructor.
 */
package com.lornera.app.global.strategy.bean

data class TransferFileStrategy(
    val pc: Boolean = false,
)
