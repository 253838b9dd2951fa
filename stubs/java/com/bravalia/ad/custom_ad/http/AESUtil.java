// Stand-in for the ad SDK's AESUtil, as far as the app calls it: Base64 decoding.
package com.bravalia.ad.custom_ad.http;

import android.util.Base64;

public class AESUtil {
    public static byte[] base64Decode(String text) { return Base64.decode(text, Base64.DEFAULT); }
}
