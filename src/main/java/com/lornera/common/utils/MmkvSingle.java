/*
 * Wraps the app's default MMKV key-value store in static methods and holds the string keys used
 * with it. Every method goes through getNewInstance, which returns the one MMKV opened lazily by
 * the nested holder class, so all callers share one store. Writes go through typed encode
 * overloads. Reads go through typed decoders, or through decode, which picks the read from the
 * type of the default it is given.
 */
package com.lornera.common.utils;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvSingle {
    /**
     * Each constant's string value, not its field name, is the stored key. Changing a value leaves
     * earlier saved data under the old key, while renaming a field changes nothing stored.
     */
    static public String wechatBind = "wechatBind";
    public static String appSettingBranch = "appSettingBranch";
    public static String appSettingClipping = "appSettingClipping";
    public static String appSettingUpdateWindow = "appSettingUpdateWindow";
    public static String appSetting_push = "appSetting_push";
    public static String appSettingSound = "appSettingSound";
    public static String serverAPKVersion = "serverAPKVersion";
    public static String betaServerAPKVersion = "betaServerAPKVersion";
    public static String localBetaServerAPKVersion = "localBetaServerAPKVersion";
    public static String localVersionCode = "localVersionCode";
    public static String imageProcessin = "imageProcessin";//画质修复中
    public static String useLocalRec = "useLocalRec";//是否使用本地识别 true 是本地 false 是云端
    public static String isImei = "isImei";
    public static String SwipChange = "SwipChange";
    public static String SwipStrokeWidth = "SwipStrokeWidth";
    public static String localOaid = "localOaid";
    public static String localRequestPermissionPhoneTime = "localRequestPermissionPhoneTime";
    static public String temporarilyDocument = "TemporarilyDocument";

    public static String popUpTime = "popUpTime";
    public static String CameraInfo = "CameraInfo1.0.0";
    public static String SignUserInfoLogin = "SignUserInfoLogin";//签到用户信息保存
    //水印
    public static String waterColor = "waterColor";
    public static String waterTextSize = "waterTextSize";
    public static String waterRotate = "waterRotate";
    public static String waterAlpha = "waterAlpha";
    public static String waterDensity = "waterDensity";

    public static String aliOSSDownloading = "aliOSSDownloading";
    public static String hasEnteredAboutActivitySinceNewVersionFound = "hasEnteredAboutActivitySinceNewVersionFound";

    /**
     * Clears the whole shared default store, which removes every entry, including ones written
     * under keys not declared here.
     */
    public static void clear() {
        getNewInstance().clear();
    }

    /**
     * Holder class: the JVM runs its static initializer only when the class is first used, which
     * here is the first getNewInstance call. The store is therefore opened lazily and once, and
     * class loading serializes concurrent first calls.
     */
    public static class SingletonClass {
        /**
         * MMKV must already be initialized before this first runs, since defaultMMKV() depends on
         * that setup.
         */
        public static MMKV singletonState = MMKV.defaultMMKV();

        private SingletonClass() {
        }
    }

    /**
     * Returns the same shared MMKV on every call; despite the name, nothing new is created.
     */
    public static MMKV getNewInstance() {
        return MmkvSingle.SingletonClass.singletonState;
    }

    private MmkvSingle() {
        /**
         * avoid to instantiate
         */
    }

    /**
     * The overload is chosen at compile time by the static type of value, and later reads must use
     * the matching type. For example, encode(key, 5) stores an int, which should be read with
     * decode(key, 0).
     */
    public static void encode(String key, boolean value) {
        getNewInstance().encode(key, value);
    }

    public static void encode(String key, int value) {
        getNewInstance().encode(key, value);
    }

    public static void encode(String key, long value) {
        getNewInstance().encode(key, value);
    }

    public static void encode(String key, float value) {
        getNewInstance().encode(key, value);
    }

    public static void encode(String key, String value) {
        getNewInstance().encode(key, value);
    }

    /**
     * Read back with decodeStringSet, because decode has no Set branch and would return null.
     */
    public static void encode(String key, Set<String> value_set) {
        getNewInstance().encode(key, value_set);
    }

    public static void encode(String key, byte[] value) {
        getNewInstance().encode(key, value);
    }

    /**
     * Read back with decodeParcelable and the same class; decode returns null for a Parcelable
     * default.
     */
    public static void encode(String key, Parcelable value) {
        getNewInstance().encode(key, value);
    }

    /**
     * Tests only whether the key exists in the shared store, whatever type is stored under it.
     */
    public static boolean contains(String key) {
        return getNewInstance().contains(key);
    }

    public static void remove(String key) {
        getNewInstance().remove(key);
    }

    /**
     * tClass tells MMKV which Parcelable type to rebuild, so it must be the type written under
     * key.
     */
    public static <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return getNewInstance().decodeParcelable(key, tClass);
    }


    /**
     * Chooses the typed read from the runtime type of defaultValue and returns the result boxed as
     * Object, so callers cast it back. decode(key, 0) boxes 0 to Integer and reads with decodeInt,
     * while decode(key, 0L) reaches decodeLong; both give the default when the key is absent. A
     * null default, or one of an unlisted type such as a Set, matches no branch and yields null.
     */
    public static Object decode(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return getNewInstance().decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return getNewInstance().decodeBool(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return getNewInstance().decodeInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Long) {
            return getNewInstance().decodeLong(key, (long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return getNewInstance().decodeFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // There is no encode overload for double in this class, so a double read here must
            // have been written through the MMKV instance directly.
            return getNewInstance().decodeDouble(key, (double) defaultValue);
        } else if (defaultValue instanceof byte[]) {
            return getNewInstance().decodeBytes(key, (byte[]) defaultValue);
        }
        return null;
    }

    public static byte[] decodeBytes(String key, byte[] defaultValue) {
        return getNewInstance().decodeBytes(key, defaultValue);
    }

    public static Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return getNewInstance().decodeStringSet(key, defaultValue);
    }


    static public final String eventReportAll = "eventReportAll";//事件上报
    static public final String firstOpenApp = "firstOpenApp";//是否是第一次打开app
    static public final String optionalUse = "optionalUse";
    static public final String optionalUseOverseas = "optionalUseOverseas";
    static public final String optionalUseZuoyebang = "optionalUseZuoyebang";
    static public final String imageData = "imageData";
    static public final String imageDataClick = "imageDataClick";
    static public final String serviceCostTimeStatData = "ServiceCostTimeStatData";
    static public final String testGroupList = "testGroupList";
    static public final String filterNewUsageRecord = "tabFunNewUsageRecord";//底部功能和事件标识展示标识
    static public final String pageUiBottomNewUsageRecord = "pageUiBottomNewUsageRecord";
    static public final String tabFunNewUsageRecord = "tabFunNewUsageRecord";//底部功能和事件标识展示标识
    static public final String docDetailUiBottomNewUsageRecord = "docDetailUiBottomNewUsageRecord";//文件详情
    static public final String cardCompressNew = "cardCompressNew";//卡片压缩
    static public final String cardSubTypeNewUsageRecord = "cardSubTypeNewUsageRecord";//卡种类型
    static public final String signClick = "signClick";//首页签到button
    static public final String toolNewUsageRecord = "toolNewUsageRecord";
    static public final String bannerUser = "bannerUser";//首页banner
    static public final String gradeSet = "gradeSet";
    static public final String homeToolEdit = "homeToolEdit";//首页编辑
    static public final String myHelpClick = "myHelpClick";
    static public final String myLoginPageShow = "myLoginPageShow";//个人中心页登录
    static public final String unLoginShow = "unLoginShow";//未登录状态
    static public final String receiveTrialVip = "receiveTrialVip";//领取试用vip
    static public final String showGiftVip = "showGiftVip";//赠送的vip时弹框
    static public final String showReceivedGiftVip = "showReceivedGiftVip";
    static public final String localModelVersion = "localModelVersion";//模型版本

    static public final String netWorkType = "netWorkType";
    static public final String ipAddress = "ipAddress";
    static public final String unReadMsgCount = "unReadMsgCount";//系统消息未读数量
    static public final String showNotificationDialog = "showNotificationDialog";
    static public final String feedbackShowNotificationDialog = "feedbackShowNotificationDialog";//意见反馈列表开启通知展示判断
    static public final String aboutShowNotificationDialog = "aboutShowNotificationDialog";
    static public final String showSendToComputerPromptDialog = "showSendToComputerPromptDialog";//电脑回传文件弹框判断
    static public final String redDotLocalVersion = "redDotLocalVersion";
    static public final String pptCameraRatioRecord = "pptCameraRatioRecord";//ppt相机比例
    static public final String isUploadOCPX = "isUploadOCPX";
    static public final String coldStartShowSignToast = "coldStartShowSignToast";//冷启动展示签到文案弹框
    static public final String uniqueDeviceId = "uniqueDeviceId";//唯一智能设备id
    /**
     * This single declaration defines eight keys, and each field still maps to its own string.
     */
    static public final String localMutableFileVersion = "localMutableFileVersion", activeReportTime = "activeReportTime", activeReportList = "activeReportList", serviceModelList = "serviceModelList", serviceModelListUpdateTime = "serviceModelListUpdateTime", adOnSingleDeviceMax = "adOnSingleDeviceMax", cloudRefreshPromptShowLastTime = "cloudRefreshPromptShowLastTime", algoCostTimeData = "algoCostTimeData";
    static public final String voiceToTextComplete = "voiceToTextComplete";//语音转换完成是否
    static public final String noPromptRecText = "noPromptRecText";
    static public final String isAgreeProtocol = "isAgreeProtocol";//用户是否同意隐私协议
    static public final String recentRouting = "recentRouting";
    static public final String toolNewTips = "toolNewTips";
    public static final String recoverCameraDataTemp = "recoverCameraDataTemp";
    public static final String recoverCameraData = "recoverCameraData";

}
