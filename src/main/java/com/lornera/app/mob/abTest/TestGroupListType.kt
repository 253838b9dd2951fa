package com.lornera.app.mob.abTest

import com.lornera.app.model.TestGroupBean
import com.google.gson.reflect.TypeToken
/**
 * Fixes the type argument of TypeToken to a list of TestGroupBean.
 */
class TestGroupListType  : TypeToken<List<TestGroupBean>>()
