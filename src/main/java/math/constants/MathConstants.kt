/*
 * Holds the natural log of 2 and tolerances derived once from the gap between 1.0 and the next
 * double: its square root, its fourth root and their reciprocals, all exposed as static Java
 * fields.
 */
package math.constants

object MathConstants {
    /** 2 的自然对数  */
    @JvmField
    val LN2: Double = Math.log(2.0)

    /** 用于表示一个尽可能小的数字，数字类型为双精度类型，大小是 `2^-52`  */
    @JvmField
    val EPSILON: Double = Math.ulp(1.0)

    /** [EPSILON] 的平方根  */
    @JvmField
    val SQRT_EPSILON: Double = Math.sqrt(EPSILON)

    /** [SQRT_EPSILON] 的平方根  */
    @JvmField
    val SQRT_SQRT_EPSILON: Double = Math.sqrt(SQRT_EPSILON)

    /** [SQRT_EPSILON] 的倒数  */
    @JvmField
    val INV_SQRT_EPSILON: Double = 1.0 / SQRT_EPSILON

    /** [SQRT_SQRT_EPSILON] 的倒数  */
    @JvmField
    val INV_SQRT_SQRT_EPSILON: Double = 1.0 / SQRT_SQRT_EPSILON
}
