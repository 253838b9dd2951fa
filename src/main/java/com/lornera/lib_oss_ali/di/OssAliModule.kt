/*
 * Registers with Koin a single shared AliOssClientFactory as the OssClientCreator bound under the
 * ALIYUN vendor qualifier.
 */
package com.lornera.lib_oss_ali.di

import app.oss.OssClientCreator
import app.storage.oss.AliOssClientFactory
import com.lornera.comp_oss.OssVendorType

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ossAliModule : Module = module {
    // Lookups must pass this same named qualifier, because an unqualified get of OssClientCreator
    // does not resolve this definition.
    single<OssClientCreator>(named(OssVendorType.ALIYUN)) {
        AliOssClientFactory()
    }
}
