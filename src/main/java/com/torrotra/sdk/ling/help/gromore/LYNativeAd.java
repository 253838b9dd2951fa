/*
 * Wraps a CJ express view that another class has already built as a mediation native ad: the view
 * is set from outside, handed back as the express view, and render() reports success with the
 * view's current pixel size.
 */
package com.torrotra.sdk.ling.help.gromore;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class LYNativeAd extends MediationCustomNativeAd {

    public View expressView;

    public LYNativeAd(){

    }

    public void setExpressView(View cjExpressText){
        this.expressView = cjExpressText;
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public void render(){
        super.render();
        // With no view set, render reports nothing. The size is read from the current layout, so a
        // view not yet laid out reports 0 by 0.
        if(expressView != null){
            callRenderSuccess(expressView.getWidth(), expressView.getHeight());
        }
    }
}
