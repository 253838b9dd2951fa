/*
 * Opens RichDownActivity with a function title and the ad's functionUrl as extras when the
 * function link in the download check dialog is tapped. The context and the URL are read from the
 * dialog at click time.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Intent;
import android.view.View;

import com.torrotra.sdk.rmb.helper.RichDownActivity;

public final class FunctionClickListener implements View.OnClickListener {
    public final DownloadCheckDialog dialog;

    public FunctionClickListener(DownloadCheckDialog downloadCheckDialog) {
        this.dialog = downloadCheckDialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.dialog.context, RichDownActivity.class);
        intent.putExtra("CONTENT_TITLE", "功能");
        intent.putExtra("CONTENT_TEXT_URL", this.dialog.adInfo.functionUrl);
        this.dialog.context.startActivity(intent);
    }
}
