// Stand-in for the ad SDK's AdSdkH5Activity: the page that opens an ad's web link ("url_str").
package com.bravalia.ad.h5;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdSdkH5Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("url_str"));
    }
}
