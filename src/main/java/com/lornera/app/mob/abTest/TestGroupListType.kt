package com.lornera.app.mob.abTest

import com.lornera.app.model.TestGroupBean
import d7.a_2

/**
 * Fixes the type argument of a_2 to a list of TestGroupBean.
 */
class TestGroupListType  : a_2<List<TestGroupBean>>()
