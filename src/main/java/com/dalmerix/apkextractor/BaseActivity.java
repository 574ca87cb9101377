/*
 * Offers older activities three helpers: short toasts, a single reusable progress dialog that
 * can't be cancelled, and a chooser to send a file as an APK. The dialog is built on the first
 * show. hideProgressDialog does nothing before that first show.
 */
package com.dalmerix.apkextractor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Base of the older screens: toasts, a blocking progress dialog and sharing a file.
 */
public class BaseActivity extends AppCompatActivity {
    private AlertDialog progressDialog;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(this).setView(new ProgressBar(this)).setCancelable(false).create();
        }
        // The dialog isn't shown for an activity that is finishing, since its window may already
        // be going away.
        if (!isFinishing()) progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void shareFile(String path, String text) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("application/vnd.android.package-archive")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)))
                .putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks for a target each time instead of using a default app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
