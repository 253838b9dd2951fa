/*
 * Registers the core services with Koin, binding each interface to one implementation, and exposes
 * the module through a getter that Java callers see as getYsCoreModuleOf.
 */
package com.taldetia.core.yscore.di

import app.file.type.FileTypeResolver
import com.taldetia.core.yscore.base.RsFileTypeDetector
import com.taldetia.core.yscore.card.CardService
import com.taldetia.core.yscore.card.CardServiceImpl
import com.taldetia.core.yscore.doc.DocService2
import com.taldetia.core.yscore.doc.DocServiceImpl
import com.taldetia.core.yscore.imageproc.ImageProcService
import com.taldetia.core.yscore.imageproc.ImageProcServiceImpl
import office.OfficeService
import office.OfficeServiceImpl
import org.koin.dsl.module
import pdf.PdfService
import pdf.PdfServiceImpl

val ysCoreModule = module {
    // With single, Koin creates each implementation once, on first request, and gives that same
    // instance to every caller.
    single<FileTypeResolver> { RsFileTypeDetector() }
    single<DocService2> { DocServiceImpl() }
    single<CardService> { CardServiceImpl() }
    single<PdfService> { PdfServiceImpl() }
    single<OfficeService> { OfficeServiceImpl() }
    single<ImageProcService> { ImageProcServiceImpl() }
}

/**
 * JvmName renames only the JVM method; Kotlin callers still use getYsCoreModule and always get the
 * same module object.
 */
@JvmName("getYsCoreModuleOf")
fun getYsCoreModule() = ysCoreModule
