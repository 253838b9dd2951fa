/*
 * Indexed source of items, read by position from 0 up to getSize() minus one.
 */
package com.ralrotra.rspdf;

public interface DataParam<T> {
    int getSize();

    T getParam(int position);
}
