/*
 * Holds one test-group assignment: group and test codes plus optional group arguments.
 */
package com.lornera.app.model

data class TestGroupBean(
    val groupArgs: GroupArgs?,
    val groupCode: String,
    val testCode: String,
)
