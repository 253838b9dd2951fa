// Stand-in for the JsBridge library's BridgeWebView: the app uses it only as the WebView of its
// feedback page, so it is a plain WebView.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) { super(context); }

    public BridgeWebView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
