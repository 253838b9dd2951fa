// Stand-in for Umeng one-tap login's UMAbstractPnsViewDelegate: the app's own views on the login
// page, told when they are created and searched by id. The page is never shown here (see
// UMVerifyHelper), so no views are created and none is found.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) { return null; }
}
