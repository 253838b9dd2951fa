/*
 * Rewrites each outgoing OkHttp request to carry signing headers plus client, device and network
 * descriptors. The signing headers are an access id, a random nonce, a UTC timestamp and a
 * signature over the method, timestamp and nonce. Locale headers are added only for international
 * builds, and an extra OS flag only when debug flags are on. The request is then passed down the
 * chain.
 */
package interceptor;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import app.debug.DebugFlags;
import app.timezone.LocaleInfo;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lornera.common.app.BuildInfo;
import com.lornera.common.app.ChannelProvider;
import com.lornera.common.app.DeviceAbi;
import com.lornera.common.utils.DateUtils;
import com.lornera.common.utils.MmkvSingle;
import com.lornera.common.utils.SignatureUtils;
import com.taldetia.core.common.DeviceUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  add header to requests
 */
public class HeaderInterceptor extends BaseInterceptor implements Interceptor {
    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The nonce and timestamp are made fresh for each call. Each is sent in its own header and
        // also fed into the signature, so both must be computed once and reused.
        String nonce = UUID.randomUUID().toString();
        // Formats the current time as a UTC string with a literal T separator and Z suffix.
        String timestamp = DateUtils.INSTANCE.formatTimestamp(System.currentTimeMillis(),"yyyy-MM-dd'T'HH:mm:ss'Z'","UTC");

        Request request = chain.request();
        // OkHttp's addHeader appends rather than replaces, so a request that already carries one
        // of these names ends up with both values.
        Request.Builder builder = request.newBuilder()
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("x-rs-access-id", SignatureUtils.INSTANCE.getACCESSID())
                .addHeader("x-rs-nonce", nonce)
                .addHeader("x-rs-timestamp", timestamp)
                .addHeader("x-rs-signature", SignatureUtils.INSTANCE.getSignature(request.method(), timestamp, nonce))
                .addHeader("User-Agent", "Android")

                .addHeader("rs-client-type", AppConfig.INSTANCE.getChannel())
                .addHeader("rs-client-version", AppUtils.getAppVersionName())
                .addHeader("rs-api-platform", "MOBILE")
                .addHeader("rs-device-oaid", (String) Objects.requireNonNull(MmkvSingle.decode(MmkvSingle.localOaid, "")))
                .addHeader("rs-device-id", DeviceUtils.INSTANCE.getDeviceId())
                .addHeader("rs-device-channel", ChannelProvider.INSTANCE.getChannelName())
                .addHeader("rs-device-model", com.blankj.utilcode.util.DeviceUtils.getModel())
                .addHeader("rs-device-brand", Build.BRAND)
                .addHeader("rs-device-vendor", Build.MANUFACTURER)
                .addHeader("rs-network-state", String.valueOf(NetworkUtils.getNetworkType()).replace("NETWORK_", ""))
                .addHeader("rs-system-version", com.blankj.utilcode.util.DeviceUtils.getSDKVersionName())
                .addHeader("rs-client-abi", DeviceAbi.getAbiList()); // 设备32位64位明细
        if (DebugFlags.isEnabled()){
            builder.addHeader("rs-harmony-os", String.valueOf(DeviceUtils.isSystemBuild()));
        }


        if (BuildInfo.isInternationalBuild()){
            builder.addHeader("rs-language", LocaleInfo.getLanguageTag())
                    .addHeader("rs-region", LocaleInfo.getRegionFromTimeZone());
        }

        // The original request stays untouched, and only the rebuilt copy goes down the chain.
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
