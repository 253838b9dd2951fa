/*
 * Holds static endpoint URLs and a table of error-code messages. initUrls derives the config,
 * notice and keen-value URLs and the base URL from a configured address and the app id, then
 * starts two ApiManager requests with that id. The derived URLs stay null until it has run with a
 * non-empty address.
 */
package ad;

import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.api.ApiManager;

import java.util.HashMap;

public abstract class ApiConfig {

	// 配置中心地址
	public static String infoConfigUrl;
	public static String noticeUrl;
	public static String keenValueUrl;
	public static HashMap errorMessages;

	public static String baseUrl;

	static {
		errorMessages = new HashMap();
		errorMessages.put("10001", "初始化接口失败或者返回为空");
		errorMessages.put("10004", "请求广告时，初始化未完成");
		errorMessages.put("10002", "没有添加 wx appid");
		errorMessages.put("10003", "没有调用初始化方法，或者没有传入 appId");
		errorMessages.put("10005", "");

		errorMessages.put("20001", "用户使用的posid，与 初始化接口返回的配置不匹配");
		errorMessages.put("20002", "图片素材错误，不能正常加载");
		errorMessages.put("20003", "没有匹配到广告渠道");

		baseUrl = "https://api.sample-host.example";
	}

	public static String getKeenValueUrl(){
		return keenValueUrl;
	}

	public static HashMap getErrorMessages() {
		return errorMessages;
	}

	public static String getInfoConfigUrl() {
		return infoConfigUrl;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static void initUrls(String configAddress) {

		if (!TextUtils.isEmpty(configAddress)) {
			String appId = BHAdSdk.getInstance().getAppId();

			// The two branches differ only in the separator, so an address with or without a
			// trailing slash yields a single slash before "infoConfig", "notice" and "keenValue".
			if(!configAddress.endsWith("/")){
				infoConfigUrl = configAddress + "/infoConfig/" + appId;
				noticeUrl = configAddress + "/notice/" + appId;
				if (configAddress.contains("old-host.example")) {
					keenValueUrl = "https://api.sample-host.example/keenValue/" + appId;
				} else {
					keenValueUrl = configAddress + "/keenValue/" + appId;
				}
			}else{
				infoConfigUrl = configAddress + "infoConfig/" + appId;
				noticeUrl = configAddress + "notice/" + appId;
				if (configAddress.contains("old-host.example")) {
					keenValueUrl = "https://api.sample-host.example/keenValue/" + appId;
				} else {
					keenValueUrl = configAddress + "keenValue/" + appId;
				}
			}


			// An address containing the old host name keeps the fixed default base URL; any other
			// address becomes the base itself.
			if (configAddress.contains("old-host.example")) {
				baseUrl = "https://api.sample-host.example";
			} else {
				baseUrl = configAddress;
			}

			ApiManager.requestFile(appId);
			ApiManager.getFInfo(appId);
		}
	}

	public static String getNoticeUrl() {
		return noticeUrl;
	}
}
