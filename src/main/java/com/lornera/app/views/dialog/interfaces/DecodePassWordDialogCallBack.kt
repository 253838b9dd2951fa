package com.lornera.app.views.dialog.interfaces

/** Answers of the password prompt for an encrypted PDF: the password entered, or cancel. */
interface DecodePassWordDialogCallBack {
    fun doConfirm(editText: String?)

    fun doCancel()
}
