/*
 * Koin module that binds UMService to one shared MainlandUMService.
 */
package com.lornera.lib_umeng_core.dl

import org.koin.dsl.module
import umapi.UMService
import umimpl.MainlandUMService

val mainlandUMModule = module {
    single<UMService> { MainlandUMService() }
}
