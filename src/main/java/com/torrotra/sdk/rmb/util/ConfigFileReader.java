/*
 * Reads a text config file from a fixed folder on external storage and returns its contents as one
 * string. The static block builds the folder path once, when the class loads. readConfig adds the
 * file name and reads the file only while storage is mounted. When storage is not mounted, or an
 * IOException is thrown, the returned string stays empty.
 */
package com.torrotra.sdk.rmb.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ConfigFileReader {
    public static String externalDir;
    public static  String configPath;
    static {
        // 获取sd卡路径
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String separator = File.separator;
        externalDir = absolutePath + separator;
        // The result is the external storage root followed by arlocation/configure, and readConfig
        // appends config.txt under it.
        configPath = externalDir + "arlocation" + separator + "configure";
    }

    //读取配置文件
    public static String readConfig() {
        //查看SD卡是否加载
        StringBuilder stringBuilder = new StringBuilder("");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                FileInputStream inputStream = new FileInputStream(configPath
                        + File.separator + "config.txt");
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int len;
                // read returns -1 at end of file, and the > 0 test also ends the loop there.
                while ((len = inputStream.read(buffer)) > 0) {
                    // All bytes are collected first, then decoded once with the platform default charset.
                    bytes.write(buffer, 0, len);
                }
                // Only reached after the whole file has been read, so an exception mid-read leaves
                // the builder empty.
                stringBuilder.append(bytes.toString());
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return stringBuilder.toString();
    }

}
