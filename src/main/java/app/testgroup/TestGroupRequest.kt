/*
 * Request payload listing test codes to exclude.
 */
package app.testgroup

data class TestGroupRequest(
    val excludeTestCodes: List<String>
)
