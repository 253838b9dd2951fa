/*
 * Registers five ShareAction implementations in Koin, each under the string qualifier that
 * ShareService.share takes as platformName. As factories, they give every lookup a new instance.
 */
package com.taldetia.core.share.di

import share.MediaActionResolver
import share.EmailShareAction
import share.gallery.ShareActionProvider
import share.LocalShareAction
import share.print.PrintActionProvider
import sharing.ShareAction
import org.koin.core.qualifier.named
import org.koin.dsl.module

val shareModule =
    module {
        factory<ShareAction>(named("LOCAL")) {
            LocalShareAction()
        }

        factory<ShareAction>(named("GALLERY")) {
            ShareActionProvider()
        }

        factory<ShareAction>(named("PRINTER")) {
            PrintActionProvider()
        }

        factory<ShareAction>(named("EMAIL")) {
            EmailShareAction()
        }

        factory<ShareAction>(named("CHOOSER")) {
            MediaActionResolver()
        }
    }

/**
 * The property shareModule already compiles to a JVM getter named getShareModule, so this function
 * needs another JVM name to avoid a clash.
 */
@JvmName("getShareModuleOf")
fun getShareModule() = shareModule
