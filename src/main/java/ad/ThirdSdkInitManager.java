/*
 * Initializes each third-party ad SDK listed in the platform config. For every entry it looks up
 * an init class name in AdLoaderRegistry.initClasses by lowercased platform type and instantiates
 * it by reflection. It then attaches a callback that records success or failure per platform type
 * in FunctionConfig, and calls init with that platform's app id. Errors inside initSdk are
 * swallowed, so one failing platform does not stop the loop.
 */
package ad;

import android.content.Context;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.adapter.ThirdSdkInit;
import com.bravalia.ad.ad.adapter.ThirdSdkInitCallback;
import com.bravalia.ad.api.ApiManager;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PlatformInfoBean;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.ClassUtil;
import com.bravalia.ad.util.PackageUtil;

import java.util.List;

public class ThirdSdkInitManager {

	public static String tag = "ThirdSdkInitManger";
	public static ThirdSdkInitManager instance;

	public static ThirdSdkInitManager getInstance() {
		if (instance == null) {
			synchronized (ThirdSdkInitManager.class) {
				if (instance == null) {
					instance = new ThirdSdkInitManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void initAllSdks() {
		List<PlatformInfoBean> list = FunctionConfig.instance().getPlatformInfo();
		if (list == null || list.isEmpty()) {
			ALog.i(tag, "initThirdSdk error InitConfig is empty");
			return;
		}
		Context context = BHAdSdk.getInstance().getContext();
		for (PlatformInfoBean bean : list) {
			// Each entry needs a non-null platform type, because this call sits outside initSdk's
			// catch.
			String platform = bean.getPlatformType().toLowerCase();
			String appId = bean.getThirdAppId();
			String clsName = (String) AdLoaderRegistry.initClasses.get(platform);
			initSdk(context, platform, clsName, appId);
		}
	}

	public static String getTag() {
		return tag;
	}

	public static ThirdSdkInit attachCallback(final ThirdSdkInit sdk) {
		sdk.setThirdSdkInitCallback(new ThirdSdkInitCallback() {
			@Override
			public void onFailed(ThirdSdkInit sdk, String s) {
				ALog.i(getTag(), "onFailed:" + s);
				FunctionConfig.instance().setInitResult(sdk.getPlatformType(), false);
			}

			@Override
			public void onSucceed(String s) {
				ThirdSdkInitManager sdkInitManger = peekInstance();
				ALog.i(getTag(), "onSucceed:" + s);
				FunctionConfig.instance().setInitResult(sdk.getPlatformType(), true);
			}
		});
		return sdk;
	}

	public final void initSdk(Context context, String platform, String clsName, String appId) {
		try {
			if (clsName == null || clsName.isEmpty()) {
				return;
			}

			Object sdkObj = ClassUtil.createInstanceByClass(clsName);
			// A class that cannot be created is reported as error 10005 with the platform name.
			// The null then fails the instanceof check below, so nothing is initialized.
			if (sdkObj == null) {
				reportMissingSdk(platform);
			}

			if (sdkObj instanceof ThirdSdkInit) {
				ThirdSdkInit sdk = (ThirdSdkInit) sdkObj;
				attachCallback(sdk);
				PackageUtil.getPackageName(context);
				sdk.init(context, appId);
			}
		} catch (Throwable t) {
			// ignore
		}
	}

	public final void reportMissingSdk(String platform) {
		try {
			// Reporting errors are caught so that a failed report cannot interrupt SDK
			// initialization.
			ApiManager.reportErrorAndMsg("10005", String.format("没有接入 %s aar", platform), "");
		} catch (Throwable t) {
			// ignore
		}
	}

	public static ThirdSdkInitManager peekInstance() {
		return instance;
	}
}
