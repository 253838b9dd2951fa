/*
 * Marker effect type returned by ContractBuilder.callsInPlace that adds no members to Effect.
 */
package contract

import markers.ContractsDsl

@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface CallsInPlaceEffect : Effect
