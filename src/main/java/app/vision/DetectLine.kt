/*
 * A line given as four ints; construction throws unless exactly four are given.
 */
package app.vision

data class DetectLine(val coords: List<Int>) {
    init {
        require(coords.size == 4) { "Line coords' size must be 4" }
    }
}
