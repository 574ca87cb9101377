/*
 * A single shared, stateless button listener that cancels its dialog, which also runs any cancel
 * listener set on that dialog.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {

    public static final CancelOnClickListener cancelListener = new CancelOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
