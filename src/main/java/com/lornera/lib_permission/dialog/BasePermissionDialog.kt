/*
 * Abstract base for permission dialogs that keeps a permission string beside the platform Dialog
 * and makes subclasses supply a positive button and an optional negative button.
 */
package com.lornera.lib_permission.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

abstract class BasePermissionDialog : Dialog {
    var permissions: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    constructor(context: Context, permissions: String) : super(context) {
        this.permissions = permissions
    }

    /**
     * This constructor has no permission argument, so it assigns an empty string because the
     * non-null property must be set.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        permissions = ""
    }
    constructor(context: Context,permissions: String,  themeResId: Int) : super(context, themeResId) {
       this.permissions = permissions
    }

    abstract val positiveButton: View

    abstract val negativeButton: View?
}
