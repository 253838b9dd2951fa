/*
 * Masks text for display by replacing characters with '*' while keeping the string's length. The
 * methods differ only in how many leading characters stay readable.
 */
package com.lornera.app.views.cardfolder.util;

/**
 * 对身份证、银行卡号脱敏
 */
public class Desensitization {

    /**
     * Keeps only the first character, so "ABC" becomes "A**"; strings of length 0 or 1 come back
     * unchanged.
     */
    public static String getIdCardName(String data) {
        if (data.length() > 1) {
            String start = data.substring(0,1);
            for (int i = 1;i < data.length();i++) {
                start += "*";
            }
            return start;
        }
        return data;
    }

    /**
     * Keeps the first four characters, so a 10-character input gives 4 characters and 6 stars;
     * inputs of 4 or fewer characters are returned as they are.
     */
    public static String getBankNum(String data) {
        if (data.length() > 4) {
            String start = data.substring(0,4);
            for (int i = 4;i < data.length();i++) {
                start += "*";
            }
            return start;
        }
        return data;
    }

    /**
     * Masks every character and keeps none readable.
     */
    public static String getBankName(String data) {
        String start = "";
        for (int i = 0;i < data.length();i++) {
            start += "*";
        }
        return start;
    }

}
