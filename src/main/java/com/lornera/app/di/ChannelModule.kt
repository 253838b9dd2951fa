/*
 * Collects the mainland channel's component modules, covering analytics, login, WeChat, crash
 * monitoring, app updates, ads, payment and push, into one Koin module. appModule includes it
 * first.
 */
package com.lornera.app.di

import com.lornera.comp_app_update_mainland.di.mainlandAppUpdaterModule
import com.lornera.comp_crash_mainland.di.mainlandCrashMonitorModule
import com.lornera.comp_login_mainland.di.mainlandLoginModule
import com.lornera.comp_paycenter_mainland.di.mainLandPayCenterModule
import com.lornera.comp_pushmessage_mainland.di.mainLandPushMessageModule
import com.lornera.comp_wx_mainland.di.mainlandWxModule
import com.lornera.lib_ad_gromore.di.gromoreModule
import com.lornera.lib_umeng_core.dl.mainlandUMModule
import org.koin.dsl.module

/**
 * It is internal, so only this Gradle module can include it.
 */
internal val channelModule = module {
    includes(mainlandUMModule)
    includes(mainlandLoginModule)
    includes(mainlandWxModule)
    includes(mainlandCrashMonitorModule)
    includes(mainlandAppUpdaterModule)
    includes(gromoreModule)
    includes(mainLandPayCenterModule)
    includes(mainLandPushMessageModule)
}
