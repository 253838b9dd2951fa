package com.lornera.app.views.idphoto

// 初始化 UI 数据
suspend fun EditIdPhotoActivity.initSuccessSecond(): Boolean {
    // Same call as initSuccessFirst, so each call runs initData again.
    return mUIVm.initData()
}
