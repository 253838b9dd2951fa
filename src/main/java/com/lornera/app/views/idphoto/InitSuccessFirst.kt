package com.lornera.app.views.idphoto

// 初始化 UI 数据
suspend fun EditIdPhotoActivity.initSuccessFirst(): Boolean {
    // Returns exactly what mUIVm.initData reports and adds no checks of its own.
    return mUIVm.initData()
}
