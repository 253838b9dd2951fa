/*
 * Koin module that gives every WxApi request the same WxService instance.
 */
package com.lornera.comp_wx_mainland.di

import com.lornera.comp_wx_mainland.WxService
import org.koin.dsl.module
import wxapi.WxApi

val mainlandWxModule = module {
    single<WxApi> { WxService() }
}
