/*
 * Registers two Koin factories for ShareAction, told apart by qualifier, so each lookup builds a
 * fresh instance.
 */
package com.taldetia.core.share_wx.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import sharing.ShareAction
import wechat.WXCircleShareAction
import wechat.WXShareAction

val shareWXModule = module {
    factory<ShareAction>(named("WX")) {
        WXShareAction()
    }
    factory<ShareAction>(named("WXCircle")) {
        WXCircleShareAction()
    }
}

/**
 * JvmName sets the method name that Java callers see.
 */
@JvmName("getShareWXModuleOf")
fun getShareWXModule() = shareWXModule
