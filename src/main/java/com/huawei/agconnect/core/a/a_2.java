/*
 * Stores each non-null listener passed to a in a static list shared by all instances, and c calls
 * onFinish on every stored listener in the order they were added. The copy-on-write list lets
 * listeners be added while c is iterating.
 */
package com.huawei.agconnect.core.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import te.SplitA3Item;

public class a_2 extends SplitA3Item {
    public static final List<SplitA3Item.FinishListener> b = new CopyOnWriteArrayList<>();

    @Override
    public void a(SplitA3Item.FinishListener listener) {
        if (listener != null) {
            b.add(listener);
        }

    }

    public static void c() {
        for (SplitA3Item.FinishListener listener : b) {
            listener.onFinish();
        }

    }
}
