/*
 * Models network availability with two singleton states, Available and Lost.
 */
package app.netstate

sealed class AvailabilityState {
    /**
     * 当前有可用网络
     */
    data object Available : AvailabilityState()

    /**
     * 当前无可用网络
     */
    data object Lost : AvailabilityState()
}
