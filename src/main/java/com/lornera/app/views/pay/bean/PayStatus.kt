/*
 * Three-value enum whose ordinals follow declaration order, so verSuccess is 0 and verTransferVip
 * is 2.
 */
package com.lornera.app.views.pay.bean

enum class PayStatus {
    verSuccess,
    verFailed,
    verTransferVip
}
