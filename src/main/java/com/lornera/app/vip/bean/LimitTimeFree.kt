/*
 * Limit-time-free view that carries only the record's code, group id and subscript.
 */
package com.lornera.app.vip.bean

import com.lornera.lib_database.vip.entity.VipFunctionInfo

class LimitTimeFree(info: VipFunctionInfo) :
    FunctionInfo(info.funcCode, info.funcGroupId, info.subscript)
