package contract

import markers.ContractsDsl

/**
 * Effect produced by [ContractBuilder.returnsNotNull].
 */
@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface ReturnsNotNullEffect : ContractEffect {
}
