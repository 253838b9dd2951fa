// Stand-in for Umeng one-tap login's UMAuthUIConfig: the look of the login page, set through its
// Builder. The page is never shown here (see UMVerifyHelper); the settings are kept by name.
package com.umeng.umverify.view;

import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMAuthUIConfig {
    public final Map<String, Object> settings;

    private UMAuthUIConfig(Map<String, Object> settings) { this.settings = settings; }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        /**
         * Only records the value under the setter's name, with two-argument setters kept as an
         * Object array. Nothing in this stub reads the map back, whereas in Umeng's SDK these
         * builder settings shape the look of the one-tap login page and its privacy dialog.
         */
        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public UMAuthUIConfig create() { return new UMAuthUIConfig(new LinkedHashMap<>(settings)); }

        public Builder setAppPrivacyColor(int a, int b) { return put("appPrivacyColor", new Object[]{a, b}); }
        public Builder setAppPrivacyOne(String a, String b) { return put("appPrivacyOne", new Object[]{a, b}); }
        public Builder setAppPrivacyTwo(String a, String b) { return put("appPrivacyTwo", new Object[]{a, b}); }
        public Builder setAuthPageActIn(String a, String b) { return put("authPageActIn", new Object[]{a, b}); }
        public Builder setBottomNavColor(int v) { return put("bottomNavColor", v); }
        public Builder setCheckboxHidden(boolean v) { return put("checkboxHidden", v); }
        public Builder setCheckedImgPath(String v) { return put("checkedImgPath", v); }
        public Builder setDialogBottom(boolean v) { return put("dialogBottom", v); }
        public Builder setDialogHeight(int v) { return put("dialogHeight", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnMarginLeftAndRight(int v) { return put("logBtnMarginLeftAndRight", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setLogBtnToastHidden(boolean v) { return put("logBtnToastHidden", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberSizeDp(int v) { return put("numberSizeDp", v); }
        public Builder setPackageName(String v) { return put("packageName", v); }
        public Builder setPrivacyAlertAlignment(int v) { return put("privacyAlertAlignment", v); }
        public Builder setPrivacyAlertBackgroundColor(int v) { return put("privacyAlertBackgroundColor", v); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String v) { return put("privacyAlertBtnBackgroundImgPath", v); }
        public Builder setPrivacyAlertBtnHeigth(int v) { return put("privacyAlertBtnHeigth", v); }
        public Builder setPrivacyAlertBtnTextColor(int v) { return put("privacyAlertBtnTextColor", v); }
        public Builder setPrivacyAlertBtnTextSize(int v) { return put("privacyAlertBtnTextSize", v); }
        public Builder setPrivacyAlertBtnWidth(int v) { return put("privacyAlertBtnWidth", v); }
        public Builder setPrivacyAlertCloseImagPath(String v) { return put("privacyAlertCloseImagPath", v); }
        public Builder setPrivacyAlertCloseImgHeight(int v) { return put("privacyAlertCloseImgHeight", v); }
        public Builder setPrivacyAlertCloseImgWidth(int v) { return put("privacyAlertCloseImgWidth", v); }
        public Builder setPrivacyAlertCloseScaleType(ImageView.ScaleType v) { return put("privacyAlertCloseScaleType", v); }
        public Builder setPrivacyAlertContentBackgroundColor(int v) { return put("privacyAlertContentBackgroundColor", v); }
        public Builder setPrivacyAlertContentBaseColor(int v) { return put("privacyAlertContentBaseColor", v); }
        public Builder setPrivacyAlertContentColor(int v) { return put("privacyAlertContentColor", v); }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { return put("privacyAlertContentHorizontalMargin", v); }
        public Builder setPrivacyAlertContentTextSize(int v) { return put("privacyAlertContentTextSize", v); }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { return put("privacyAlertContentVerticalMargin", v); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { return put("privacyAlertCornerRadiusArray", v); }
        public Builder setPrivacyAlertHeight(int v) { return put("privacyAlertHeight", v); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) { return put("privacyAlertIsNeedAutoLogin", v); }
        public Builder setPrivacyAlertIsNeedShow(boolean v) { return put("privacyAlertIsNeedShow", v); }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean v) { return put("privacyAlertMaskIsNeedShow", v); }
        public Builder setPrivacyAlertTitleBackgroundColor(int v) { return put("privacyAlertTitleBackgroundColor", v); }
        public Builder setPrivacyAlertTitleColor(int v) { return put("privacyAlertTitleColor", v); }
        public Builder setPrivacyAlertTitleTextSize(int v) { return put("privacyAlertTitleTextSize", v); }
        public Builder setPrivacyAlertWidth(int v) { return put("privacyAlertWidth", v); }
        public Builder setPrivacyMargin(int v) { return put("privacyMargin", v); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setProtocolGravity(int v) { return put("protocolGravity", v); }
        public Builder setScreenOrientation(int v) { return put("screenOrientation", v); }
        public Builder setSloganHidden(boolean v) { return put("sloganHidden", v); }
        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setTapAuthPageMaskClosePage(boolean v) { return put("tapAuthPageMaskClosePage", v); }
        public Builder setUncheckedImgPath(String v) { return put("uncheckedImgPath", v); }
        public Builder setVendorPrivacyPrefix(String v) { return put("vendorPrivacyPrefix", v); }
        public Builder setVendorPrivacySuffix(String v) { return put("vendorPrivacySuffix", v); }
    }
}
