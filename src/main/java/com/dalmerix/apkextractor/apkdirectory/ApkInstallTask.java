/*
 * Streams each file in paths into one PackageInstaller session on a background thread, then
 * commits the session with a broadcast PendingIntent aimed at InstallReceiver. doInBackground
 * turns any exception into its toString text, and onPostExecute reports that text on the main
 * thread. A null result means the commit was made, and the task leaves the outcome to the
 * receiver.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.AsyncTask;
import android.os.Build;

import com.dalmerix.apkextractor.BaseActivity;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Installs APKs as one app (an APK, or the parts of a split APK) in a package installer session whose status
 * goes to InstallReceiver; a failure before the commit hides the progress dialog and tells why.
 */
public class ApkInstallTask extends AsyncTask<Void, Void, String> {
    private final BaseActivity activity;
    private final List<String> paths;

    public ApkInstallTask(BaseActivity activity, String path) {
        this(activity, Collections.singletonList(path));
    }

    ApkInstallTask(BaseActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            install();
            return null;
        } catch (Exception e) {
            return e.toString();
        }
    }

    private void install() throws Exception {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // MODE_FULL_INSTALL means the written files make up the whole app, not an addition to an
        // app already installed.
        int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(id)) {
            for (String path : paths) {
                File file = new File(path);
                // Each file becomes a session entry named after the file. Declaring its length up
                // front lets the installer reserve the space.
                try (InputStream in = new FileInputStream(file); OutputStream out = session.openWrite(file.getName(), 0, file.length())) {
                    ByteStreams.copy(in, out);
                    // fsync flushes the written bytes to storage before the stream closes and the
                    // session is committed.
                    session.fsync(out);
                }
            }
            Intent intent = new Intent(activity, InstallReceiver.class);
            // From Android 12 every PendingIntent must state its mutability. Marking it mutable
            // lets the installer add its status extras to the broadcast.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // Using the session id as the request code keeps each session's PendingIntent
            // distinct. Leaving the try block closes the session only after the commit.
            session.commit(PendingIntent.getBroadcast(activity, id, intent, flags).getIntentSender());
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (error != null) {
            activity.hideProgressDialog();
            activity.showToast(error);
        }
    }
}
