package com.bravalia.ad;

public final class R {
    public static final class anim {
        public static int bwt_anim_splash_shake = 2130772004;

        private anim() {}
    }

    public static final class drawable {
        public static int ad_sdk_ic_back = 2131230812;
        public static int ad_sdk_icon_baihe = 2131230813;
        public static int ad_sdk_icon_bwt = 2131230814;
        public static int ad_sdk_icon_cjzf = 2131230815;
        public static int ad_sdk_icon_click_open = 2131230816;
        public static int ad_sdk_icon_default = 2131230817;
        public static int ad_sdk_icon_ertiao = 2131230818;
        public static int ad_sdk_icon_insert_close = 2131230819;
        public static int ad_sdk_icon_jizhun = 2131230820;
        public static int ad_sdk_icon_mowen = 2131230821;
        public static int ad_sdk_icon_zf = 2131230822;
        public static int bwt_bg_download_dialog = 2131231170;
        public static int bwt_bg_pop_bottom_close = 2131231171;
        public static int bwt_bg_pop_bottom_close_black = 2131231172;
        public static int bwt_icon_splash_shake = 2131231173;
        public static int bwt_icon_splash_shake_bg = 2131231174;
        public static int rc_ad_shape_corner = 2131232327;
        public static int rc_ad_shape_corner_native = 2131232328;
        public static int slide_lr_layout_select = 2131232415;

        private drawable() {}
    }

    public static final class id {
        public static int ad_sdk_h5_back_iv = 2131296359;
        public static int ad_sdk_h5_title_tv = 2131296360;
        public static int ad_sdk_h5_wv = 2131296361;
        public static int channel_banner_close_iv = 2131296892;
        public static int channel_banner_ic_iv = 2131296893;
        public static int channel_banner_iv = 2131296894;
        public static int channel_insert_close_iv = 2131296895;
        public static int channel_insert_pic_iv = 2131296896;
        public static int channel_native_ad_iv = 2131296897;
        public static int channel_native_close_iv = 2131296898;
        public static int channel_native_desc_tv = 2131296899;
        public static int channel_native_iv = 2131296900;
        public static int channel_native_name_tv = 2131296901;
        public static int channel_pic_iv = 2131296902;
        public static int flShake = 2131297220;
        public static int iv = 2131297510;
        public static int ivCover = 2131297517;
        public static int ivLogo = 2131297525;
        public static int ivShake = 2131297532;
        public static int iv_ad_icon = 2131297537;
        public static int iv_voice = 2131297617;
        public static int layoutAd = 2131298345;
        public static int layoutClick = 2131298348;
        public static int layoutJump = 2131298356;
        public static int layoutTop = 2131298368;
        public static int layout_auto_close = 2131298374;
        public static int layout_click = 2131298382;
        public static int layout_native_ad_pop_close_iv = 2131298388;
        public static int layout_native_ad_pop_close_iv_bottom = 2131298389;
        public static int layout_native_container = 2131298390;
        public static int layout_skip = 2131298392;
        public static int layout_skip_temp = 2131298393;
        public static int llPopClick = 2131298429;
        public static int llRoot = 2131298430;
        public static int rc_glide_imageid = 2131298947;
        public static int rootTouchGroup = 2131299062;
        public static int rootView = 2131299063;
        public static int tvSkip = 2131299523;
        public static int tv_close_time = 2131299586;
        public static int videoView = 2131299874;

        private id() {}
    }

    public static final class layout {
        public static int bh_activity_ad_rc_videoplay = 2131493039;
        public static int bh_activity_ad_sdk_h5 = 2131493040;
        public static int bh_layout_channel_banner = 2131493041;
        public static int bh_layout_channel_insert = 2131493042;
        public static int bh_layout_channel_native = 2131493043;
        public static int bh_layout_channel_native_pop = 2131493044;
        public static int bh_layout_native_ad_pop = 2131493045;
        public static int bh_layout_splash_custom = 2131493046;

        private layout() {}
    }

    public static final class mipmap {
        public static int ad_sdk_icon_close = 2131623936;
        public static int ad_sdk_volume_close = 2131623937;
        public static int ad_sdk_volume_open = 2131623938;

        private mipmap() {}
    }

    public static final class style {
        public static int BwtCustomButtonBarButton = 2131886385;
        public static int BwtCustomDialogTitle = 2131886386;
        public static int BwtDownloadAlertDialogStyle = 2131886387;
        public static int BwtInsertDialogStyle = 2131886388;

        private style() {}
    }
}
