package contract

import markers.ContractsDsl
import markers.InlineOnly

/**
 * Describes relation of a function with program execution flow
 * in the form of declarative specification [builder].
 */
@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
@InlineOnly
public inline fun contract(builder: ContractBuilder.() -> Unit): Unit { }
