/*
 * Holds two string constants naming a horizontal and a vertical orientation.
 */
package com.lornera.document.document.constant;

public class DocViewConstant {

    //横
    public static String HORIZONTAL = "HORIZONTAL";

    //纵
    public static String VERTICAL = "VERTICAL";
}
