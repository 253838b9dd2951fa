package com.torrotra.sdk.rmb.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class IpAddress {
    /**
     * Shared by both lookup threads and collectNetworkInfo. It stays empty until a lookup or a
     * stored value fills it.
     */
    public static String ip = "";

    // Starts a background lookup and returns the address stored from an earlier lookup.
    public static String fetchIp(Context context) {
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                InputStream stream = null;
                HttpURLConnection connection = null;

                try {
                    URLConnection urlConnection = new URL("http://whois.pconline.com.cn/ipJson.jsp").openConnection();
                    connection = (HttpURLConnection) urlConnection;
                    urlConnection.setUseCaches(false);
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setConnectTimeout(5000);
                    if (connection.getResponseCode() == 200) {
                        stream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
                        StringBuilder builder = new StringBuilder();

                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            builder.append(line);
                        }

                        String response = builder.toString();
                        // Takes the text between "ip":" (6 characters, hence +6) and ","pro". For
                        // example, {"ip":"A","pro":"B"} gives A. If either marker is missing,
                        // substring throws, the error is caught and ip keeps its old value.
                        IpAddress.ip = response.substring(response.indexOf("\"ip\":\"") + 6, response.indexOf("\",\"pro\""));
                        SharedPreferencesHelper.getInstance(context).savePreferencesString("net-ipv", IpAddress.ip);
                    }
                } catch (Throwable ignored) {
                }

                try {
                    if (stream != null) {
                        stream.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Throwable ignored) {
                }
            }
        })).start();
        // The assignment also resets IpAddress.ip to the stored value, whatever the thread has
        // written so far.
        return IpAddress.ip = SharedPreferencesHelper.getInstance(context).getPreferencesString("net-ipv");
    }
}
