/*
 * Supplies a new Gson instance on every invocation.
 */
package com.lornera.app.views.camera.child

import com.google.gson.Gson

private object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
