// Stand-in for Umeng one-tap login's UMAuthRegisterXmlConfig: a layout of the app's own to put on
// the login page, with the delegate that is given its views.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    public final int layoutId;
    public final UMAbstractPnsViewDelegate delegate;

    private UMAuthRegisterXmlConfig(int layoutId, UMAbstractPnsViewDelegate delegate) {
        this.layoutId = layoutId;
        this.delegate = delegate;
    }

    public static class Builder {
        private int layoutId;
        private UMAbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() { return new UMAuthRegisterXmlConfig(layoutId, delegate); }
    }
}
