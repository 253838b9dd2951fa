package com.lornera.app.views.doodle.enumeration;

/**
 * 用户滑动选中矩形范围中涂鸦的位置
 */
public enum RectangleType {
    /**
     * Result of hit-testing a touch against the selected doodle rectangle. UNKNOWN is used when no
     * position can be decided.
     */
    UNKNOWN,//方框位置无法判定
    OUTSIDE,//点击外侧
    INSIDE,//点击内侧
    DELETE,//点击删除:删除方框
    ADJUST//边框调节
}
