/*
 * Resolves an AuthSdkApi from the Koin scope of the given component callbacks on every invoke,
 * passing the optional qualifier and parameters through unchanged.
 */
package com.lornera.app.views.login

import android.content.ComponentCallbacks
import auth.AuthSdkApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthSdkApiProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Function0<AuthSdkApi?> {
    override fun invoke(): AuthSdkApi? {
        return callbacks.getKoinScope().get(AuthSdkApi::class, qualifier, parameters)
    }

}
