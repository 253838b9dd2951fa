package com.lornera.app.vip.bean

//免费类，特殊处理
class Free(
    functionName: FunctionName = FunctionName.no_care
) : FunctionInfo(functionName.name, -1)
