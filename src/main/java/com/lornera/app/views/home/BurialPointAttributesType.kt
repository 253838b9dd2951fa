package com.lornera.app.views.home

import com.google.gson.reflect.TypeToken
/**
 * 埋点属性的类型标记，对应 HashMap<String, Any>
 */
class BurialPointAttributesType : TypeToken<HashMap<String, Any>>() {
}
