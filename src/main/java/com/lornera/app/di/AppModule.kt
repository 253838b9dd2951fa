/*
 * Builds the root Koin module. It pulls in the channel modules and feature modules, and binds the
 * shared update credential provider, the HTTP client provider and the About screen's view model.
 */
package com.lornera.app.di

import com.lornera.app.features.a3toa4.di.a3ToA4Module
import com.lornera.app.views.my.viewmodel.AboutViewModel
import com.lornera.comp_tts_local.di.localTTSModule
import com.lornera.lib_oss_ali.di.ossAliModule
import com.taldetia.core.share.di.shareModule
import com.taldetia.core.share_wx.di.shareWXModule
import com.taldetia.core.yscore.di.ysCoreModule
import app.update.CredentialProvider
import app.network.http.HttpClientProvider
import app.network.NetworkClientProvider
import org.koin.dsl.module

val appModule  = module {
    includes(channelModule)

    // This is a single, so one instance is shared. Its fetch resolves HttpClientProvider from Koin
    // at call time, so the binding below must stay in the graph.
    single<CredentialProvider> { AppUpdateCredentialProvider() }

    single<HttpClientProvider> {
        NetworkClientProvider()
    }
    // This is a factory, so each injection builds a new AboutViewModel, and get() fills its one
    // constructor argument by type.
    factory {
        AboutViewModel(get())
    }
    includes(localTTSModule)
    includes(ossAliModule)
    includes(ysCoreModule)
    includes(shareModule)
    includes(shareWXModule)
    includes(a3ToA4Module)
}
