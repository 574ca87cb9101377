/*
 * Blocks on the repository's suspending getApkList on the AsyncTask worker thread, then reports on
 * the main thread. A null result is the error signal: any exception's text is kept in error and
 * delivered through onLoadError. The constructor casts the listener to Context, so a listener that
 * is not one throws ClassCastException.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.content.Context;
import android.os.AsyncTask;

import com.dalmerix.apkextractor.v2.model.Apks;

import java.io.File;
import java.util.ArrayList;

import app.repository.ApkDirectoryRepository;
import app.ui.PreferenceHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Lists a split folder, or the save folder sorted by the saved APK sort (which the repository reads, so
 * sortType is the same value), for the listener, which is the activity.
 */
public final class ApkLoadTask extends AsyncTask<Void, Void, ArrayList<Apks>> {
    private final ApkTaskListener listener;
    private final File directory;
    private final ApkDirectoryRepository repository;
    private String error;

    public ApkLoadTask(int sortType, ApkTaskListener listener, File directory) {
        // The repository gets the application context rather than the listener itself.
        Context context = ((Context) listener).getApplicationContext();
        this.listener = listener;
        this.directory = directory;
        this.repository = new ApkDirectoryRepository(context, PreferenceHelper.INSTANCE.getPreferences(context));
    }

    @Override
    protected ArrayList<Apks> doInBackground(Void... voids) {
        try {
            return BuildersKt.<ArrayList<Apks>>runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getApkList(directory, continuation));
        } catch (Exception e) {
            // error is written on the worker thread and read in onPostExecute, which AsyncTask
            // runs after doInBackground returns.
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Apks> apks) {
        if (apks != null) listener.onApksLoaded(apks);
        else listener.onLoadError(error);
    }
}
