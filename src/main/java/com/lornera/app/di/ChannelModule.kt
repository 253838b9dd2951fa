package com.lornera.app.di

import com.lornera.comp_app_update_mainland.di.getMainlandAppUpdaterModule
import com.lornera.comp_crash_mainland.di.getMainlandCrashMonitorModule
import com.lornera.comp_login_mainland.di.getMainlandLoginModule
import com.lornera.comp_paycenter_mainland.di.getMainLandPayCenterModule
import com.lornera.comp_pushmessage_mainland.di.getMainLandPushMessageModule
import com.lornera.comp_wx_mainland.di.getMainlandWxModule
import com.lornera.lib_ad_gromore.di.getGromoreModule
import com.lornera.lib_umeng_core.dl.getMainlandUMModule
import org.koin.dsl.module

/**
 * Groups the mainland channel components. appModule includes this module, so changing channel
 * bindings means editing only this list.
 */
internal val channelModule = module {
    includes(getMainlandUMModule())
    includes(getMainlandLoginModule())
    includes(getMainlandWxModule())
    includes(getMainlandCrashMonitorModule())
    includes(getMainlandAppUpdaterModule())
    includes(getGromoreModule())
    includes(getMainLandPayCenterModule())
    includes(getMainLandPushMessageModule())
}
