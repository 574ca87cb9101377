// Stand-in for the unnamed outside popup library's mDialog: shows nothing.
package com.popup.dialog;

import android.app.Activity;

public final class mDialog {
    private mDialog() {
    }

    public static void getView(Activity activity) {
    }
}
