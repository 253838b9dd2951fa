/*
 * Two page display modes: plain SWIP, and SWIP_RECTANGLE for a selected doodle.
 */
package com.lornera.app.views.doodle.enumeration;

/**
 * 控制页面显示
 */
public enum SwipChange {
    SWIP,
    SWIP_RECTANGLE,//选中涂鸦
}
