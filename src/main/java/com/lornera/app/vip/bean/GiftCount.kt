/*
 * Gift-count view whose properties read and write the wrapped record's fields directly, so changes
 * land on that record.
 */
package com.lornera.app.vip.bean

import com.lornera.lib_database.vip.entity.VipFunctionInfo

class GiftCount(info: VipFunctionInfo) : FunctionInfo(info.funcCode, info.funcGroupId, info.subscript) {

    /**
     * The count is stored in the record's limit field.
     */
    var count by info::limit
    var isShare by info::isShare

    var colorStart by info::colorStart

    var colorEnd by info::colorEnd
}
