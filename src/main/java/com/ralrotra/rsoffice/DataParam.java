/*
 * An indexed source of items: RsOfficeAApi reads getParam(i) for each i below getSize().
 */
package com.ralrotra.rsoffice;

public interface DataParam<T> {
    public T getParam(int index);
    public int getSize();
}
