package com.lornera.comp_login_mainland.di

import ao.e
import auth.AuthSdkApi
import com.lornera.comp_login_mainland.AuthService

val mainlandLoginModule = e.b {
    // Bound under the AuthSdkApi interface, so consumers depend only on that type.
    single<AuthSdkApi> { AuthService() }
}
