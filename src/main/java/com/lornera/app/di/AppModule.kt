package com.lornera.app.di

import com.lornera.app.features.a3toa4.di.getA3ToA4Module
import com.lornera.app.views.my.viewmodel.AboutViewModel
import com.lornera.comp_tts_local.di.getLocalTTSModule
import com.lornera.lib_oss_ali.di.getOssAliModule
import com.taldetia.core.share.di.getShareModule
import com.taldetia.core.share_wx.di.getShareWXModule
import com.taldetia.core.yscore.di.getYsCoreModule
import app.update.CredentialProvider
import app.network.http.HttpClientProvider
import app.network.NetworkClientProvider
import org.koin.dsl.module

val appModule  = module {
    includes(channelModule)

    single<CredentialProvider> { AppUpdateCredentialProvider() }

    // AppUpdateCredentialProvider looks this binding up on each call, so it must stay registered
    // in this graph.
    single<HttpClientProvider> {
        NetworkClientProvider()
    }
    // Factory, not single: every request builds a new AboutViewModel.
    factory {
        AboutViewModel(get())
    }
    includes(getLocalTTSModule())
    includes(getOssAliModule())
    includes(getYsCoreModule())
    includes(getShareModule())
    includes(getShareWXModule())
    includes(getA3ToA4Module())
}
