package com.lornera.app.views.home

import d7.a

/**
 * 埋点属性的类型标记，对应 HashMap<String, Any>
 */
class BurialPointAttributesType : a<HashMap<String, Any>>() {
}
