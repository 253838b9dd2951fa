/*
 * VIP-count view; count and boughtCount read and write the wrapped record's limit and boughtLimit
 * fields.
 */
package com.lornera.app.vip.bean

import com.lornera.lib_database.vip.entity.VipFunctionInfo

class VipCount(info: VipFunctionInfo) : FunctionInfo(info.funcCode, info.funcGroupId) {

    var count by info::limit
    var boughtCount by info::boughtLimit
}
