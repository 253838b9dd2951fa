/*
 * VIP view; count reads and writes the wrapped record's limit field.
 */
package com.lornera.app.vip.bean

import com.lornera.lib_database.vip.entity.VipFunctionInfo

class Vip(info: VipFunctionInfo) : FunctionInfo(info.funcCode, info.funcGroupId, info.subscript) {

    var count by info::limit
}
