package com.lornera.app.views.seal.enumeration;

/**
 * 涂鸦类型枚举
 */
public enum  DoodleType{
    //画笔
    BRUSH,
    /**
     * Reordering these constants changes the ordinal of every value after BRUSH.
     */
    RECTANGLE,
    //橡皮擦
    RUBBER;
}
