package contract

import markers.ContractsDsl

/**
 * Effect produced by [ContractBuilder.returns] and [ContractBuilder.returnsValue].
 */
@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface ReturnsEffect : ContractEffect {
}
