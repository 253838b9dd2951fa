package com.lornera.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told each time the selection in the picker changes.
 */
public interface OnSelectedListener {
    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
