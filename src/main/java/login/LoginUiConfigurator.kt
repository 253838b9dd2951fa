/*
 * Builds the configuration for the UMVerify one-key login page from an AuthConfig2: the user and
 * privacy agreements become the two app privacy links, shown with custom colors beside a visible
 * checkbox with custom images. The builder is returned unbuilt so callers can add settings before
 * building.
 */
package login

import android.view.Gravity
import app.auth.AuthConfig2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.comp_login_mainland.R
import com.umeng.umverify.view.UMAuthUIConfig

object LoginUiConfigurator {

    fun buildAuthUiConfig(
        authConfig: AuthConfig2
    ): UMAuthUIConfig.Builder {
        // The checkbox starts unchecked, the image paths name app image resources, 《 and 》 wrap
        // the vendor agreement titles, and the navigation bar, logo, slogan and switch-account
        // entry are hidden.
        val builder = UMAuthUIConfig.Builder()
            .setPackageName(AppUtils.getAppPackageName())
            .setAppPrivacyOne(
                authConfig.userProtocolName,
                authConfig.userProtocolUrl
            )
            .setAppPrivacyTwo(
                authConfig.privacyProtocolName,
                authConfig.privacyProtocolUrl
            )
            .setProtocolGravity(Gravity.LEFT)
            .setUncheckedImgPath("login_main_land_single_no_selected")
            .setCheckedImgPath("login_main_land_single_selected")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setAppPrivacyColor(
                ColorUtils.getColor(R.color.login_main_land_app_privacy_normal_color),
                ColorUtils.getColor(R.color.login_main_land_app_privacy_hyperlink_color)
            )
            .setNavHidden(true)
            .setLogoHidden(true)
            .setSloganHidden(true)
            .setSwitchAccHidden(true)
            .setPrivacyState(false)
            .setCheckboxHidden(false)
            .setLightColor(true)
        return builder
    }


}
