/*
 * Six document orderings, by creation time, modification time and name, each in two directions;
 * getAllSorts returns a new array in declaration order.
 */
package com.lornera.common.type;

public enum DocumentSort {
    CREAT_TIME_TO_OLD(),
    CREAT_TIME_TO_NEW(),
    MODIFY_TIME_TO_OLD(),
    MODIFY_TIME_TO_NEW(),
    NAME_TO_Z(),
    NAME_TO_A();

    DocumentSort() {
    }

    public static DocumentSort[] getAllSorts() {
        return new DocumentSort[]{CREAT_TIME_TO_OLD, CREAT_TIME_TO_NEW, MODIFY_TIME_TO_OLD, MODIFY_TIME_TO_NEW, NAME_TO_Z, NAME_TO_A};
    }
}
