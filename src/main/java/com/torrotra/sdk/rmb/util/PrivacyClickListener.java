/*
 * Opens RichDownActivity with a privacy title and the first of the ad's privacyUrls when the
 * privacy link is tapped. The dialog attaches this listener only when that list is non-empty, so
 * index 0 exists.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Intent;
import android.view.View;

import com.torrotra.sdk.rmb.helper.RichDownActivity;

public final class PrivacyClickListener  implements View.OnClickListener {
    public final DownloadCheckDialog dialog;

    public PrivacyClickListener(DownloadCheckDialog downloadCheckDialog) {
        dialog = downloadCheckDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(dialog.context, RichDownActivity.class);
        intent.putExtra("CONTENT_TITLE", "隐私");
        intent.putExtra("CONTENT_TEXT_URL", dialog.adInfo.privacyUrls.get(0));
        dialog.context.startActivity(intent);
    }
}
