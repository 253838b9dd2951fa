/*
 * Satisfies ModelManager.CheckCallback without reacting to either outcome.
 */
package com.lornera.app.views.home

import com.lornera.rsalgorithm.modelManager.ModelManager

/**
 * 模型检查回调类，成功和失败的回调方法均为空实现。
 */
class ModelCheckCallback : ModelManager.CheckCallback {
    override fun onSuccess(funType: Int) {

    }

    /**
     * The error code and message are discarded.
     */
    override fun onFailed(funType: Int, err: Int, msg: String) {
    }

}
