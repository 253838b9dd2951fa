/*
 * Reads the expand string from FunctionConfig, base64-decodes it, URL-decodes the result as UTF-8
 * and parses it as JSON to get key and secret from its mob object. Any Throwable, including a
 * missing mob object or malformed input, is swallowed, so init never throws to its caller.
 */
package ad;

import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.custom_ad.http.AESUtil;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.ClassUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class MobInitializer {
    public static void init() {
        try {
            String expand = FunctionConfig.instance().getExpand();
            if (!TextUtils.isEmpty(expand)) {
                byte[] decode = AESUtil.base64Decode(expand);
                // new String uses the platform default charset before the URL decoding step.
                String value = new String(decode);
                String expandJson = URLDecoder.decode(value, "UTF-8");
                ALog.d("initMob", expandJson);
                JSONObject object = new JSONObject(expandJson);
                JSONObject mob = object.optJSONObject("mob");
                // optJSONObject returns null when mob is absent, and the NullPointerException
                // raised here falls into the catch.
                String key = mob.optString("key");
                String secret = mob.optString("secret");
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret))  {
                    ALog.d("MobThirdSdkInit", key);
                    // Both paths below end in an exception that the catch swallows
                    NullAssert.assertNull(ClassUtil.createInstanceByClass("com.bravalia.ad.mob.MobThirdSdkInit"));
                    BHAdSdk.getInstance().getContext();
                    throw null;
                }
            }
        } catch (Throwable throwable) {

        }
    }



}
