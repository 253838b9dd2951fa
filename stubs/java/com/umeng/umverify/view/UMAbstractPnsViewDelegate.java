// Stand-in for Umeng one-tap login's UMAbstractPnsViewDelegate: the app's own views on the login
// page, told when they are created and searched by id.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
