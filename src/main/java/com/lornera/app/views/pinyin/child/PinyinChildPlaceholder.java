package com.lornera.app.views.pinyin.child;

public final class PinyinChildPlaceholder {
}
