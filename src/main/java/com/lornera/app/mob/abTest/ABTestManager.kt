package com.lornera.app.mob.abTest

import abtest.AbTestApi
import app.testgroup.TestGroupRequest
import com.google.gson.Gson
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.TestGroupBean
import com.lornera.common.utils.MmkvSingle

/**
 * The A/B test groups the server assigns (data-center/ab-test/select), kept in MMKV so that a
 * start without network keeps the last groups. A test with no assigned group uses its default.
 */
object ABTestManager {

    enum class TestGroup(val testCode: String, val defaultGroupCode: String) {
        /** The title of the home screen's tool section. */
        HOME_TOOL("home_tool", "A")
    }

    private const val KEY_TEST_GROUPS = "abTestGroups"

    /** Fetches the groups; a failed request keeps the stored ones. */
    suspend fun refresh() {
        val groups = AbTestApi.instance.fetchTestGroups(TestGroupRequest(emptyList()))?.getOrNull() ?: return
        MmkvSingle.encode(KEY_TEST_GROUPS, Gson().toJson(groups))
    }

    private fun getGroups(): List<TestGroupBean> {
        val json = MmkvSingle.decode(KEY_TEST_GROUPS, "").toString()
        if (json.isEmpty()) return emptyList()
        return runCatching { Gson().fromJson<List<TestGroupBean>>(json, TestGroupListType().type) }
            .getOrNull() ?: emptyList()
    }

    fun getGroupCode(group: TestGroup): String {
        return getGroups().firstOrNull { it.testCode == group.testCode }?.groupCode
            ?: group.defaultGroupCode
    }

    /** Reports a tap on the element under test, with the group this device is in. */
    fun reportClick(group: TestGroup) {
        EventReportAllUtils.instance.report(
            EventReportAll(module = group.testCode, name = getGroupCode(group))
        )
    }
}
