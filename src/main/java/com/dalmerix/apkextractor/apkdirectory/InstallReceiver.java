/*
 * Reports the outcome of a PackageInstaller session sent to this receiver and drives the app's
 * progress dialog through the plain broadcasts "showProgressDialog" and "hideProgressDialog". When
 * the user must confirm, it launches the system confirmation screen and keeps the dialog up.
 * Otherwise it hides the dialog and either plays a short beep with a success toast or shows the
 * installer's status message.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

public final class InstallReceiver extends BroadcastReceiver {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status gives -1, which is neither pending nor success, so it is handled as a
        // failure and toasts the installer message.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1);
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            if (status == PackageInstaller.STATUS_SUCCESS) {
                ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
                // Released once the short beep has played.
                new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 1000);
                Toast.makeText(context, "App Install successful", Toast.LENGTH_LONG).show();
                context.sendBroadcast(new Intent("hideProgressDialog"));

            } else {
                context.sendBroadcast(new Intent("hideProgressDialog"));
                Toast.makeText(context, "msg : " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE), Toast.LENGTH_LONG).show();
            }

        } else {
            Intent confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirmIntent != null) {
                // A receiver's context is not an activity, so the confirmation screen needs a new
                // task to start.
                confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirmIntent);
            }
            // Sent even when no confirmation intent came with the broadcast.
            context.sendBroadcast(new Intent("showProgressDialog"));
        }
    }
}
