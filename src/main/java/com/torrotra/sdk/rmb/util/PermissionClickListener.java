/*
 * Opens RichDownActivity with a permissions title when the permission link is tapped, passing
 * either the permission text or a single entry from the list.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torrotra.sdk.rmb.helper.RichDownActivity;

import java.util.List;

public final class PermissionClickListener  implements View.OnClickListener{
    public final DownloadCheckDialog dialog;
    public final List<String> permissions;


    public PermissionClickListener(DownloadCheckDialog downloadCheckDialog, List<String> permissions) {
        this.dialog = downloadCheckDialog;
        this.permissions = permissions;

    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.dialog.context, RichDownActivity.class);
        intent.putExtra("CONTENT_TITLE", "权限");
        StringBuilder stringBuilder = new StringBuilder();
        for (String permission : this.permissions) {
            // Keeps entries that are not empty and do not start with http, one per line. For
            // example, ["Camera", "Storage"] gives "Camera\nStorage\n".
            if (!(TextUtils.isEmpty(permission) || permission.startsWith("http"))) {
                stringBuilder.append(permission);
                stringBuilder.append("\n");
            }
        }
        // When nothing is kept, the first entry is sent instead, such as a list holding only an
        // http entry. The dialog attaches this listener only for a non-empty list, so index 0
        // exists.
        intent.putExtra("CONTENT_TEXT_URL", TextUtils.isEmpty(stringBuilder) ? this.permissions.get(0) : stringBuilder.toString());
        this.dialog.context.startActivity(intent);
    }
}
