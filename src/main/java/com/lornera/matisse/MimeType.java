/*
 * Entries are matched against a set of these constants. checkType accepts a file whose reported
 * MIME type equals the constant's, and otherwise compares the file's lower-cased extension with
 * the constant's extensions. toString returns the MIME string, which isGif compares against.
 */
package com.lornera.matisse;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The media types the picker can list; each knows its MIME type and its file extensions.
 */
public enum MimeType {

    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        // The extensions are stored lower-case, so checkType lower-cases the extension it
        // compares.
        mExtensions = new HashSet<>(Arrays.asList(extensions));
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static boolean isImage(String mimeType) {
        // Any type starting with "image" passes, including image types not listed here.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isGif(String mimeType) {
        // An exact, case-sensitive match against "image/gif".
        return mimeType != null && mimeType.equals(GIF.toString());
    }

    /**
     * Whether a file of this type may be listed: its MIME type or, failing that, its extension.
     */
    public boolean checkType(String mimeType, String path) {
        if (mMimeTypeName.equals(mimeType)) {
            return true;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // getFileExtensionFromUrl returns an empty string for names with characters it rejects,
        // such as spaces. The text after the last dot is used instead: "my photo.JPG" gives "JPG",
        // which lower-cases to "jpg" and matches JPEG.
        if (TextUtils.isEmpty(extension)) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : "";
        }
        return mExtensions.contains(extension.toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
