/*
 * Lists selectable page sizes as enum constants, ending with Auto.
 */
package com.lornera.app.views.pdf.enumeration;

public enum PageSizeEnum {
    A3,
    A4,
    A5,
    B4,
    B5,
    COMM10,
    Exeuctive,
    Legal,
    Letter,
    US46,
    US48,
    US57,
    Auto
}
