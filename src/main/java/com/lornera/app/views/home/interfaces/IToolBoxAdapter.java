/*
 * Single callback that passes a type string and a maxPage count to its implementer.
 */
package com.lornera.app.views.home.interfaces;

public interface IToolBoxAdapter {

    void toCreate(String type, int maxPage);
}
