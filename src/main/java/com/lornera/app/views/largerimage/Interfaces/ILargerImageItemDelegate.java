/*
 * Single no-argument click callback for a larger-image item.
 */
package com.lornera.app.views.largerimage.Interfaces;

public interface ILargerImageItemDelegate {


    void onClick();

}
