/*
 * Keeps the app's locale in line with a language and country pair stored through MmkvSingle under
 * the two ConstantGlobal keys. init stores zh/CN when nothing is stored yet. If the current
 * configuration locale then differs from storage, init re-applies the configuration and relaunches
 * the app. attachBaseContext takes one of two paths: on API 24+ it returns a configured Context,
 * and on older versions it updates the given resources in place. Both paths read the locale
 * already in the configuration and write it back to storage. changeAppLanguage applies a chosen
 * locale and can also persist it.
 */
package com.lornera.common.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.DisplayMetrics
import com.blankj.utilcode.util.AppUtils
import com.lornera.common.app.AppConfigs
import java.util.Locale

object MultiLanguageUtils {

    /**
     * 更改app语言,根据language更改
     */
    private fun changeLanguage(language: String) {
        if (TextUtils.isEmpty(language)) {
            val defLocale = Locale("zh", "CN")
            //语言为空时保存默认中文
            saveLanguageSetting(defLocale)
        } else {
            val changeTo = Locale(language)
            // A Locale built from a language alone has an empty country, so it is stored as, for
            // example, "en" and "".
            changeAppLanguage(AppConfigs.applicationContext2, changeTo, persistence = true)
        }
        // The relaunch runs on both branches, after the setting has been saved.
        AppUtils.relaunchApp()
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun createConfigurationResources(context: Context): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getAppLocale(context)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        locale?.let {
            saveLanguageSetting(locale)
        }
        // The returned Context carries the updated configuration; callers must use it in place of
        // the one they passed in.
        return context.createConfigurationContext(configuration)
    }

    fun attachBaseContext(context: Context): Context {
        var context: Context = context
        context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createConfigurationResources(context)
        } else {
            setConfiguration(context)
            context
        }
        return context
    }

    /**
     * 更改app语言
     */

    fun changeAppLanguage(context: Context, locale: Locale, persistence: Boolean) {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val configuration = resources.configuration
        // 更改当前Context的语言，通过更改app配置来实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            // The Context created here is not kept; the in-place locale change plus
            // updateConfiguration below is what reaches these resources.
            context.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
        }
        resources.updateConfiguration(configuration, metrics)

        if (persistence) {
            saveLanguageSetting(locale)
        }
    }

    fun getAppLocale(context: Context): Locale? {
        val config = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales.get(0)
        } else {
            config.locale
        }
    }

    fun init() {
        val lang = MmkvSingle.decode(ConstantGlobal.LOCALE_LANGUAGE, "").toString()
        val country = MmkvSingle.decode(ConstantGlobal.LOCALE_COUNTRY, "").toString()
        // Applies only when both stored values are empty; a stored language with an empty country
        // is left as it is.
        if (lang.isEmpty() && country.isEmpty()) {
            //设置默认中文
            saveLanguageSetting(Locale("zh", "CN"))
        }

        if (!isSameWithSetting(AppConfigs.applicationContext2)) {
            attachBaseContext(AppConfigs.applicationContext2)
            AppUtils.relaunchApp()
        }
    }

    fun isSameLocal(appLocale: Locale?, spLanguage: String?, spCountry: String?): Boolean {
        val lang: String? = appLocale?.language
        val country: String? = appLocale?.country
        return lang == spLanguage && country == spCountry
    }

    fun isSameWithSetting(context: Context): Boolean {

        val appLocal = getAppLocale(context)
        val lang = appLocal?.language
        val country = appLocal?.country
        val settingLanguage = MmkvSingle.decode(ConstantGlobal.LOCALE_LANGUAGE, "").toString()
        val settingCountry = MmkvSingle.decode(ConstantGlobal.LOCALE_COUNTRY, "").toString()
        // Both sides compare as strings, so a locale of "en" with no country matches a stored "en"
        // and "". A null locale never matches, because the stored values always come back as
        // non-null strings.
        return lang == settingLanguage && country == settingCountry

    }

    fun saveLanguageSetting(locale: Locale) {
        MmkvSingle.encode(ConstantGlobal.LOCALE_LANGUAGE, locale.language)
        MmkvSingle.encode(ConstantGlobal.LOCALE_COUNTRY, locale.country)
    }

    @Suppress("DEPRECATION")
    fun setConfiguration(context: Context) {
        val locale = getAppLocale(context)
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
        val resources: Resources = context.resources
        val dm: DisplayMetrics = resources.displayMetrics
        locale?.let {
            saveLanguageSetting(locale)
        }
        resources.updateConfiguration(config, dm)
    }

    interface ConstantGlobal {
        companion object {
            /**
             * These are the storage keys written by saveLanguageSetting and read by init and
             * isSameWithSetting.
             */
            const val LOCALE_LANGUAGE = "locale_language"
            const val LOCALE_COUNTRY = "locale_country"
        }
    }
}
