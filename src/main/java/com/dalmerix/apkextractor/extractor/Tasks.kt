/*
 * Wraps each older-screen operation in a BackgroundTask: work runs on the AsyncTask worker thread,
 * blocking on suspending repository calls with runBlocking, and done runs on the main thread.
 * Every call builds a new ExtractorRepository from the context's preferences and package manager.
 * The generic bounds make the caller both the Context or BaseActivity and the listener that takes
 * the result, so one object supplies context, progress dialog and callback. Tasks given a
 * BaseActivity show its progress dialog before work starts, and nothing here hides it.
 */
@file:Suppress("DEPRECATION")

package com.dalmerix.apkextractor.extractor

import android.content.Context
import android.content.pm.PackageInfo
import android.os.AsyncTask
import app.repository.ExtractorRepository
import app.ui.PreferenceHelper
import com.dalmerix.apkextractor.AppsUpdateListener
import com.dalmerix.apkextractor.BaseActivity
import com.dalmerix.apkextractor.v2.model.App
import kotlinx.coroutines.runBlocking

private fun repository(context: Context) =
    ExtractorRepository(context, PreferenceHelper.getPreferences(context), context.packageManager)

/** Runs work off the main thread, with the progress dialog of the given activity shown, and hands the result to done. */
open class BackgroundTask<R>(private val progress: BaseActivity?, private val work: () -> R, private val done: (R) -> Unit) :
    AsyncTask<Void, Void, R>() {
    override fun onPreExecute() {
        progress?.showProgressDialog()
    }

    override fun doInBackground(vararg params: Void?): R = work()

    override fun onPostExecute(result: R) = done(result)
}

/**
 * With no activity passed, listing runs without a progress dialog.
 */
class LoadAppsTask<A>(a: A) : BackgroundTask<ArrayList<App>>(null, { runBlocking { repository(a).getAppList() } }, a::onAppsListed)
        where A : Context, A : AppsListener

/** The repository filters by app type and sorts by the saved sort mode (the one given here). */
class SortTask<A>(showUserApps: Boolean, @Suppress("UNUSED_PARAMETER") sortType: Int, apps: ArrayList<App>, a: A) :
    BackgroundTask<ArrayList<App>>(null, { runBlocking { repository(a).updateList(showUserApps, apps) } }, a::updateAppList)
        where A : Context, A : AppsUpdateListener

/** An empty path means the extraction failed: root access is offered then. */
class ExtractTask<A>(requestCode: Int, packageInfo: PackageInfo, a: A) : BackgroundTask<String>(
    a, { runBlocking { repository(a).extractApp(packageInfo) } },
    { if (it.isEmpty()) a.onRootRequired(packageInfo) else a.onExtractionDone(it, requestCode, packageInfo) }
) where A : BaseActivity, A : ExtractResultListener, A : RootRequestListener

/**
 * No work is done: the list comes back unchanged and reaches extractApps on the main thread after
 * a trip through the task queue.
 */
class ExtractAllTask(apps: ArrayList<App>, listener: AppListListener) :
    BackgroundTask<ArrayList<App>>(null, { apps }, listener::extractApps)

class ExtractAppsTask<A>(apps: ArrayList<App>, a: A) :
    BackgroundTask<String>(a, { runBlocking { repository(a).extractApps(apps) } }, a::onAppsExtracted)
        where A : BaseActivity, A : ExtractResultListener

class ExtractIconTask<A>(packageInfo: PackageInfo, a: A) :
    BackgroundTask<String>(a, { runBlocking { repository(a).saveAppIcon(packageInfo) } }, a::onIconExtracted)
        where A : BaseActivity, A : ExtractResultListener

/**
 * selectAll flips the selected flags on the worker thread; onAppsChanged runs on the main thread
 * afterwards.
 */
class SelectAllTask(adapter: ApkListAdapter, listener: AppListListener) :
    BackgroundTask<Unit>(null, adapter::selectAll, { listener.onAppsChanged() })

/** Clears the selection. */
class ClearSelectionTask(adapter: ApkListAdapter, listener: AppListListener) :
    BackgroundTask<Unit>(null, adapter::clearSelection, { listener.resetActionBar() })
