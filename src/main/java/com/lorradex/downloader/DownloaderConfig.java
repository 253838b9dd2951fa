/*
 * Declares a fluent setup contract for a downloader. Callers pass option, settings, builder or
 * extra-config objects to overloaded configure methods, each returning a DownloaderConfig so the
 * calls can be chained. They then call start.
 */
package com.lorradex.downloader;

import androidx.annotation.NonNull;

import com.lorradex.builder.DownloaderBuilder;
import com.lorradex.extra.ExtraConfig;
import com.lorradex.options.ConnectionOption;
import com.lorradex.options.ExecutorOption;
import com.lorradex.options.HeaderOption;
import com.lorradex.options.ProgressOption;
import com.lorradex.options.RetryOption;
import com.lorradex.options.StorageOption;
import com.lorradex.options.ThreadOption;
import com.lorradex.options.TimeoutOption;
import com.lorradex.options.UrlOption;
import com.lorradex.options.VerifyOption;
import com.lorradex.settings.ProgressSettings;
import com.lorradex.settings.VerifySettings;

public interface DownloaderConfig {
    DownloaderConfig configure(@NonNull ExecutorOption config);

    DownloaderConfig configure(@NonNull TimeoutOption config);

    DownloaderConfig configure(@NonNull ExtraConfig config);

    DownloaderConfig configure(@NonNull VerifyOption config);

    DownloaderConfig configure(@NonNull UrlOption config);

    DownloaderConfig configure(@NonNull StorageOption config);

    DownloaderConfig configure(@NonNull ThreadOption config);

    DownloaderConfig configure(@NonNull ProgressOption config);

    DownloaderConfig configure(DownloaderBuilder config);

    DownloaderConfig configure(ConnectionOption config);

    DownloaderConfig configure(RetryOption config);

    DownloaderConfig configure(HeaderOption config);

    DownloaderConfig configure(ProgressSettings config);

    /**
     * Returns void, so in a chained expression it can only come last, after the configure calls.
     */
    void start();

    DownloaderConfig configure(VerifySettings config);

    DownloaderConfig configure(String config);
}
