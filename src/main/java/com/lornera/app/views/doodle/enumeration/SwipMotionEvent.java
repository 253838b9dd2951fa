/*
 * Four touch actions that a doodle view records, including a two-finger press.
 */
package com.lornera.app.views.doodle.enumeration;

/**
 * 记录用户操作事件
 */
public enum SwipMotionEvent {
    ACTION_UP,
    ACTION_DOWN,
    ACTION_MOVE,
    ACTION_DOUBLE_DOWN,//双指按下
}
