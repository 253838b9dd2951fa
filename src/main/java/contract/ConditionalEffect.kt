/*
 * Marker effect type returned by ContractEffect.implies that declares nothing beyond Effect.
 */
package contract

import markers.ContractsDsl

@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface ConditionalEffect : Effect
