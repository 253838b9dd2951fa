/*
 * Click callbacks from the device list: openScan for the trailing add item, rename and relieve for
 * a device at its list index.
 */
package com.lornera.app.views.gardanex_note.interfaces;

public interface BindingListItemOnClick {
    void openScan(int position);
    void rename(int position);
    void relieve(int position);
}
