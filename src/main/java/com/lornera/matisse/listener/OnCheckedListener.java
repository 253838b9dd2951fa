package com.lornera.matisse.listener;

/**
 * Told when the "original picture" switch of the picker is turned on or off.
 */
public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
