package com.torrotra.sdk.rmb.util;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.rmb.helper.AdLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Runs off the calling thread, fetches the public address as plain text and stores it under
 * "net-ipv", the key collectNetworkInfo reads.
 */
public final class IpFetchTask implements Runnable {
    public final Context context;

    public IpFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        InputStream stream = null;
        HttpURLConnection connection = null;

        try {
            URLConnection urlConnection = new URL("http://www.3322.org/dyndns/getip").openConnection();
            connection = (HttpURLConnection) urlConnection;
            urlConnection.setUseCaches(false);
            // Both timeouts are 5000 ms, so a stalled lookup ends within about ten seconds.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestProperty("user-agent",
                    "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
            if (connection.getResponseCode() == 200) {
                stream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
                StringBuilder builder = new StringBuilder();

                // Lines are joined without separators, and the whole body becomes the address.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }

                IpAddress.ip = builder.toString();
                SharedPreferencesHelper.getInstance(this.context).savePreferencesString("net-ipv", IpAddress.ip);
                AdLogger.log("IPUtil-", "" + IpAddress.ip);
            }
        } catch (Throwable ignored) {
        }

        // IpAddress.ip may already hold the stored value copied in by collectNetworkInfo. A failed
        // lookup then does not start the fallback.
        try {
            // Fall back to the second lookup when this one gave no address.
            if (TextUtils.isEmpty(IpAddress.ip)) {
                IpAddress.fetchIp(this.context);
            }
            // The fallback opens its own connection, so these are closed only after it has
            // started.
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Throwable ignored) {
        }
    }
}
