/*
 * Koin module binding AuthSdkApi to one shared AuthService instance.
 */
package com.lornera.comp_login_mainland.di

import org.koin.dsl.module
import auth.AuthSdkApi
import com.lornera.comp_login_mainland.AuthService

val mainlandLoginModule = module {
    single<AuthSdkApi> { AuthService() }
}
