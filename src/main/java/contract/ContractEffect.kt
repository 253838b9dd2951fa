package contract

import markers.ContractsDsl

/**
 * Only effects of this type, the returns variants, can be made conditional.
 */
@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
public interface ContractEffect : Effect {
    /**
     * Constructs a conditional contract effect that holds when the given [booleanExpression] is `true`.
     */
    @ExperimentalContracts
    @ContractsDsl
    public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
