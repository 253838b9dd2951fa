/*
 * Memberless base interface that the contract effect interfaces extend, either directly or through
 * ContractEffect.
 */
package contract

import markers.ContractsDsl

@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface Effect
