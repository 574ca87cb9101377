/*
 * A single shared, stateless button listener that dismisses its dialog without cancelling it, so
 * cancel listeners are not called.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener dismissListener = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
