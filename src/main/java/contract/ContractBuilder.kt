package contract

import kotlin.contracts.InvocationKind
import markers.ContractsDsl

/**
 * The opt-in is needed because InvocationKind from kotlin.contracts is itself experimental.
 * Omitting kind in callsInPlace gives UNKNOWN, which claims nothing about how many times the
 * lambda runs.
 */
@OptIn(kotlin.contracts.ExperimentalContracts::class)
@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface ContractBuilder {

    /**
     * Specification of the contract according to which the function just returns normally.
     */
    @ContractsDsl
    public fun returns(): ReturnsEffect

    /**
     * Specification of the contract according to which the function returns normally and returns given [value].
     */
    @ContractsDsl
    public fun returnsValue(value: Any?): ReturnsEffect

    /**
     * Specification of the contract according to which the function returns non-null value.
     */
    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNullEffect

    /**
     * Specification of the contract according to which the function calls the given [lambda] expression in-place.
     * The parameter [lambda] has invocation kind [kind].
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceEffect
}
