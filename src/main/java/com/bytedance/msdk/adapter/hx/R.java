package com.bytedance.msdk.adapter.hx;

public final class R {
    private R() {
    }
}
