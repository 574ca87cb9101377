/*
 * Lists APK files and lets the user install, delete, rename, share, inspect and sort them, either
 * inside one directory named by the "absolutePath" extra or, without one, as whatever ApkLoadTask
 * loads for that directory value. onCreate builds an ApkListAdapter over the apkList field and
 * starts an ApkLoadTask with this activity as listener; onApksLoaded and onLoadError handle the
 * outcome, refilling that same list object. Selection lives in the adapter's item flags and its
 * selected count, and onSelectionChanged, selectAll, deselectAll and exitSelectionMode keep the
 * toolbar title and options menu in step with it. The menu is always rebuilt 300 ms after a
 * change. A non-exported receiver shows or hides the progress dialog; it is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalmerix.apkextractor.BaseActivity;
import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.ViewIds;
import com.dalmerix.apkextractor.ad.AdManager;
import com.dalmerix.apkextractor.v2.model.Apks;
import com.dalmerix.apkextractor.util.AppHelper;
import com.dalmerix.apkextractor.util.ConfirmCallback;
import app.ui.PermissionHelper;
import app.ui.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * The activity hands itself to ApkListAdapter, ApkLoadTask, ApkInstallTask, MultiApkInstallTask
 * and DeleteFinishedRunnable, and the ApkListView and ApkTaskListener methods below are the entry
 * points those objects can call back into.
 */
public final class ApkDirectoryActivity extends BaseActivity implements ApkListView, ApkTaskListener {


    /**
     * True only when the "absolutePath" extra named an existing directory; it is passed to the
     * adapter and makes onCreateOptionsMenu show the install action alone.
     */
    private boolean directoryMode;
    /**
     * Recreated on every showSortDialog call; dismissing it starts a reload with the stored sort
     * order.
     */
    private BottomSheetDialog sortDialog;
    /**
     * Created once in onCreate and passed to the adapter; onApksLoaded clears and refills this
     * same object instead of assigning a new list, and delete and rename edit it by index.
     */
    private ArrayList<Apks> apkList;
    /**
     * Holds the per-item selection flags and the selected count; reads through the checks below
     * throw an uninitialized-property exception if it is used before onCreate assigns it.
     */
    private ApkListAdapter apkListAdapter;
    /**
     * Stays null when AppHelper reports ad-free, which is why pause, resume and destroy each check
     * it first.
     */
    private AdView adView;
    /**
     * Assigned in onCreate and set back to null in onDestroy right after unregistering, so
     * unregisterReceiver runs at most once.
     */
    private BroadcastReceiver progressReceiver;
    private IntentFilter intentFilter;
    /**
     * Null when the extra is missing or empty; it can also name a file that is not a directory, in
     * which case it is still passed to ApkLoadTask while directoryMode stays false.
     */
    private File directory;
    /**
     * Maps boxed view ids to views for findCachedView, and is created on the first lookup.
     */
    private HashMap viewCache;

    // Looks up a view by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but a stored null reads back as a miss, so an id
        // with no view is searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View viewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), viewById);
        return viewById;

    }

    /**
     * Runs when an item's selection flag changes: any remaining selection refreshes the
     * "selected/total" title, while a count of zero runs exitSelectionMode, which resets the title
     * and rebuilds the menu.
     */
    @Override
    public void onSelectionChanged() {
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
            throw null;
        } else if (apkListAdapter2.getSelectedCount() > 0) {
            updateSelectionTitle();
        } else {
            exitSelectionMode();
        }
    }

    @Override
    public void onApksLoaded(ArrayList<Apks> apks) {
        // Throws if the task delivers a null list.
        Intrinsics.checkNotNullParameter(apks, "apps");
        // The progress dialog was shown before the load started in onCreate or in the sort
        // dialog's dismiss handler, so it is hidden here first.
        hideProgressDialog();
        // Refilling in place keeps the object the adapter was built with; it would only be null
        // before onCreate.
        if (this.apkList != null) {
            this.apkList.clear();
            this.apkList.addAll(apks);
        }
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 != null) {
            apkListAdapter2.notifyDataSetChanged();
            ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    invalidateOptionsMenu();
                }
            }, 300);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
        throw null;
    }

    @Override
    public void onLoadError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // An empty or null message shows no toast, but the progress dialog is hidden in both
        // cases.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        hideProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // With any item selected, back clears the selection instead of leaving the screen; the
        // toolbar's home button also comes here through onOptionsItemSelected.
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
            throw null;
        } else if (apkListAdapter2.getSelectedCount() > 0) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The list and adapter are created before the load starts, and the receiver is registered
        // whether or not the storage permission check lets the load start.
        super.onCreate(bundle);
        setContentView(R.layout.activity_list);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppHelper appHelper = AppHelper.INSTANCE;
        // At this point the container has not been laid out, so its width is 0 and getAdSize falls
        // back to the screen width.
        if (!appHelper.isAdFree()) {
            this.adView = new AdView(this);
            ((FrameLayout) findCachedView(ViewIds.adView)).addView(this.adView);
            AdManager adManager = AdManager.INSTANCE;
            AdView adView2 = this.adView;
            Intrinsics.checkNotNull(adView2);
            adManager.loadBanner(adView2, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", getAdSize());
        }
        String stringExtra = getIntent().getStringExtra("absolutePath");
        // An empty extra counts as absent and leaves directory null.
        if (stringExtra != null && stringExtra.length() > 0) {
            this.directory = new File(stringExtra);
        }
        boolean isDirectory = false;
        // Three outcomes: the extra names an existing directory (title is that folder's name and
        // directoryMode is true), it names anything else, or there is no extra; the last two give
        // the title "APKs" and directoryMode false.
        if (this.directory != null) {
            File file = this.directory;
            if (file != null && file.isDirectory()) {
                isDirectory = true;
            }
            if (isDirectory) {
                ActionBar supportActionBar2 = getSupportActionBar();
                if (supportActionBar2 != null) {
                    File file2 = this.directory;
                    supportActionBar2.setTitle(file2 != null ? file2.getName() : null);
                }
                this.directoryMode = true;
            } else {
                this.directoryMode = false;
                ActionBar supportActionBar3 = getSupportActionBar();
                if (supportActionBar3 != null) {
                    supportActionBar3.setTitle("APKs");
                }
            }
        } else {
            this.directoryMode = false;
            ActionBar supportActionBar4 = getSupportActionBar();
            if (supportActionBar4 != null) {
                supportActionBar4.setTitle("APKs");
            }
        }
        // The same list object is kept in apkList and given to the adapter; the null check cannot
        // fail right after the assignment.
        ArrayList<Apks> arrayList = new ArrayList<>();
        this.apkList = arrayList;
        Intrinsics.checkNotNull(arrayList);
        this.apkListAdapter = new ApkListAdapter(arrayList, this, this.directoryMode);
        ApkListAdapter apkListAdapter3 = this.apkListAdapter;
        if (apkListAdapter3 != null) {
            // setHasStableIds has to be called before the adapter gets observers, which the
            // setAdapter call below attaches.
            apkListAdapter3.setHasStableIds(true);
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerViewAppList);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerViewAppList");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList)).setHasFixedSize(true);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerViewAppList);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerViewAppList");
            ApkListAdapter apkListAdapter4 = this.apkListAdapter;
            if (apkListAdapter4 != null) {
                recyclerView2.setAdapter(apkListAdapter4);
                PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                // The load starts only when checkPermission returns true, with 102 as the request
                // code. Otherwise the list stays empty here. The storage path is set from the
                // saved path before the task runs.
                if (permissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    appHelper.setStoragePath(appHelper.getSavedPath(applicationContext));
                    showProgressDialog();
                    // The sort order comes from the pref_key_sort_apk preference (0 when unset)
                    // and is passed with the directory, which may be null.
                    int i = PreferenceHelper.INSTANCE.getPreferences(this).getInt(getString(R.string.pref_key_sort_apk), 0);
                    new ApkLoadTask(i, this, directory).execute(new Void[0]);
                }
                // The throw branches below are reachable only if the filter field were null right
                // after being assigned.
                this.intentFilter = new IntentFilter();
                IntentFilter intentFilter2 = this.intentFilter;
                if (intentFilter2 != null) {
                    intentFilter2.addAction("showProgressDialog");
                    IntentFilter intentFilter3 = this.intentFilter;
                    if (intentFilter3 != null) {
                        intentFilter3.addAction("hideProgressDialog");
                        this.progressReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Intrinsics.checkNotNullParameter(context, "context");
                                if (intent != null) {
                                    if ("showProgressDialog".equals(intent.getAction())) {
                                        showProgressDialog();
                                    } else if ("hideProgressDialog".equals(intent.getAction())) {
                                        hideProgressDialog();
                                    }
                                }
                            }
                        };
                        IntentFilter intentFilter4 = this.intentFilter;
                        if (intentFilter4 != null) {
                            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The
                            // return skips the throw branches that follow.
                            ContextCompat.registerReceiver(this, this.progressReceiver, intentFilter4, ContextCompat.RECEIVER_NOT_EXPORTED);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mIntentFilter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mIntentFilter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mIntentFilter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
            throw null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No actions are inflated while the list is empty. Otherwise visibility follows one of
        // three states: in directory mode only install shows; with no selection, select all and
        // sort show; with a selection, share and delete show.
        Intrinsics.checkNotNullParameter(menu, "menu");
        Integer num = null;
        ArrayList<Apks> arrayList = this.apkList;
        if (arrayList != null) {
            num = Integer.valueOf(arrayList.size());
        }
        // Throws if apkList is null, which is only the case before onCreate has run.
        Intrinsics.checkNotNull(num);
        if (num.intValue() > 0) {
            getMenuInflater().inflate(R.menu.menu_apks, menu);
            MenuItem findItem = menu.findItem(R.id.action_share);
            MenuItem findItem2 = menu.findItem(R.id.action_select_all);
            MenuItem findItem3 = menu.findItem(R.id.action_delete);
            MenuItem findItem4 = menu.findItem(R.id.action_install);
            MenuItem findItem5 = menu.findItem(R.id.action_sort);
            if (this.directoryMode) {
                Intrinsics.checkNotNullExpressionValue(findItem2, "menuItemSelectAll");
                findItem2.setVisible(false);
                Intrinsics.checkNotNullExpressionValue(findItem, "menuItemShare");
                findItem.setVisible(false);
                Intrinsics.checkNotNullExpressionValue(findItem3, "menuItemDelete");
                findItem3.setVisible(false);
                Intrinsics.checkNotNullExpressionValue(findItem4, "menuItemInstall");
                findItem4.setVisible(true);
                Intrinsics.checkNotNullExpressionValue(findItem5, "menuItemSort");
                findItem5.setVisible(false);
            } else {
                ApkListAdapter apkListAdapter2 = this.apkListAdapter;
                if (apkListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                } else if (apkListAdapter2.getSelectedCount() <= 0) {
                    Intrinsics.checkNotNullExpressionValue(findItem2, "menuItemSelectAll");
                    findItem2.setVisible(true);
                    Intrinsics.checkNotNullExpressionValue(findItem5, "menuItemSort");
                    findItem5.setVisible(true);
                    Intrinsics.checkNotNullExpressionValue(findItem, "menuItemShare");
                    findItem.setVisible(false);
                    Intrinsics.checkNotNullExpressionValue(findItem3, "menuItemDelete");
                    findItem3.setVisible(false);
                    Intrinsics.checkNotNullExpressionValue(findItem4, "menuItemInstall");
                    findItem4.setVisible(false);
                } else {
                    Intrinsics.checkNotNullExpressionValue(findItem2, "menuItemSelectAll");
                    findItem2.setVisible(false);
                    Intrinsics.checkNotNullExpressionValue(findItem, "menuItemShare");
                    findItem.setVisible(true);
                    Intrinsics.checkNotNullExpressionValue(findItem3, "menuItemDelete");
                    findItem3.setVisible(true);
                    Intrinsics.checkNotNullExpressionValue(findItem4, "menuItemInstall");
                    findItem4.setVisible(false);
                    Intrinsics.checkNotNullExpressionValue(findItem5, "menuItemSort");
                    findItem5.setVisible(false);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Both fields are nulled after use, so a second call neither unregisters nor destroys
        // again.
        super.onDestroy();
        BroadcastReceiver broadcastReceiver = this.progressReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            this.progressReceiver = null;
        }
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.destroy();
        }
        this.adView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // After any handled action the superclass result is returned, whether or not the id
        // matched one of these cases.
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                deleteSelected();
                break;
            case R.id.action_install:
                installSelected();
                break;
            case R.id.action_select_all:
                selectAll();
                break;
            case R.id.action_share:
                shareApks();
                break;
            case R.id.action_sort:
                showSortDialog();
                break;
            // Home goes through onBackPressed, so while items are selected it clears the selection
            // instead of finishing.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass pause and, in onResume, resumed after the
        // superclass resume.
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.resume();
        }
    }

    @Override
    public void showItemOptions(int position) {
        // Builds a five-entry list dialog for the row at position; the click handler resolves
        // position against apkList again rather than keeping the item read here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
        ArrayList<Apks> arrayList = this.apkList;
        Boolean bool = null;
        // Throws if the item's directory flag is null.
        Apks apkItem = arrayList != null ? arrayList.get(position) : null;
        if (apkItem != null) {
            bool = apkItem.isDirectory();
        }
        Intrinsics.checkNotNull(bool);
        boolean isDirectory = bool.booleanValue();
        // The first entry depends on the directory flag, which shifts no other entries; the click
        // handler below relies on this fixed order of five items.
        if (isDirectory) {
            arrayAdapter.add(getString(R.string.open_with));
        } else {
            arrayAdapter.add(getString(R.string.install));
        }
        arrayAdapter.add(getString(R.string.delete));
        arrayAdapter.add(getString(R.string.rename));
        arrayAdapter.add(getString(R.string.share));
        arrayAdapter.add(getString(R.string.apk_info));
        // Cancel dismisses the dialog through the shared DismissOnClickListener instance.
        builder.setNegativeButton(getString(R.string.cancel), DismissOnClickListener.dismissListener);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener( ) {

            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                String path;
                String path3;
                String path4;
                // Each case reads the item again from the current list at that position, so the list
                // must not have shrunk since the dialog opened.
                switch (which) {
                    case 0:
                        ArrayList<Apks> apkList = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                        Apks apkItem = apkList != null ? apkList.get(position) : null;
                        if (apkItem != null) {
                            String path5 = apkItem.getAbsolutePath();
                            if (path5 != null) {
                                // For directories the first entry reopens this activity with
                                // the item's path as "absolutePath"; otherwise it installs the
                                // file.
                                if (isDirectory) {
                                    Intent intent = new Intent(ApkDirectoryActivity.this, ApkDirectoryActivity.class);
                                    intent.putExtra("absolutePath", path5);
                                    startActivity(intent);
                                    return;
                                }
                                ApkDirectoryActivity.access$installApk(ApkDirectoryActivity.this, path5);
                                return;
                            }
                            return;
                        }
                        return;
                    // Delete only opens a confirmation; position is passed along so the row can be
                    // removed once the file is gone.
                    case 1:
                        ArrayList<Apks> apkList2 = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                        Apks apkItem2 = apkList2 != null ? apkList2.get(position) : null;
                        if (apkItem2 != null && (path = apkItem2.getAbsolutePath()) != null) {
                            ApkDirectoryActivity.access$confirmDeleteApk(ApkDirectoryActivity.this, path, position);
                            return;
                        }
                        return;
                    // Rename passes the item object itself, which showRenameDialog updates in
                    // place.
                    case 2:
                        ArrayList<Apks> apkList3 = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                        Apks apkItem3 = apkList3 != null ? apkList3.get(position) : null;
                        if (apkItem3 != null) {
                            Intrinsics.checkNotNullExpressionValue(apkItem3, "it");
                            ApkDirectoryActivity.access$showRenameDialog(ApkDirectoryActivity.this, apkItem3, position);
                            return;
                        }
                        return;
                    // Share hands the single path to shareFile with an empty second argument.
                    case 3:
                        ArrayList<Apks> apkList4 = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                        Apks apkItem4 = apkList4 != null ? apkList4.get(position) : null;
                        if (apkItem4 != null && (path3 = apkItem4.getAbsolutePath()) != null) {
                            shareFile(path3, "");
                            return;
                        }
                        return;
                    // Info hands the path and this activity to AppHelper.showApkInfo.
                    case 4:
                        ArrayList<Apks> apkList5 = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                        Apks apkItem5 = apkList5 != null ? apkList5.get(position) : null;
                        if (apkItem5 != null && (path4 = apkItem5.getAbsolutePath()) != null) {
                            AppHelper.INSTANCE.showApkInfo(path4, ApkDirectoryActivity.this);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
        builder.show();
    }

    /**
     * Asks for confirmation through AppHelper's dialog; onCancel does nothing. On confirm, a
     * missing file ends the action silently, with no toast. A directory goes through
     * AppHelper.deleteDirectory, and a plain file tries File.delete first. Any success removes the
     * row at position and notifies the adapter; any failure shows "File not Deleted".
     */
    private final void confirmDeleteApk(final String path, final int position) {
        String string = getString(R.string.msg_delete);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_delete)");
        String string2 = getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
        String string3 = getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.cancel)");
        AppHelper appHelper = AppHelper.INSTANCE;
        String string4 = getString(R.string.warning);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.warning)");
        appHelper.showConfirmDialog(this, string4, string, string2, string3, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                File file = new File(path);
                if (file.exists()) {
                    ArrayList list;
                    if (file.isDirectory()) {
                        if (AppHelper.INSTANCE.deleteDirectory(file)) {
                            showToast("File Deleted :" + path);
                            list = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                            if (list != null) {
                                // position was captured when the options dialog opened, so the
                                // list must not have been reordered or shortened since then.
                                list.remove(position);
                            }
                            ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).notifyItemRemoved(position);
                            return;
                        }
                    } else {
                        if (file.delete()) {
                            showToast("File Deleted :" + path);
                            list = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                            if (list != null) {
                                list.remove(position);
                            }
                            ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).notifyItemRemoved(position);
                            return;
                        }
                        // Context.deleteFile takes only the file name and works in the app's
                        // private files directory, so it reaches a file there with the same name,
                        // not the original path.
                        if (getApplicationContext().deleteFile(file.getName())) {
                            showToast("File Deleted :" + path);
                            list = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                            if (list != null) {
                                list.remove(position);
                            }
                            ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).notifyItemRemoved(position);
                            return;
                        }
                    }
                    showToast("File not Deleted");
                }
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * After confirmation, deletes the file or directory of each selected item, walking indices
     * from last to first. Return values are ignored, so failures are silent. Nothing here removes
     * rows, clears the selection or shows a message; DeleteFinishedRunnable is posted with this
     * activity 300 ms later on the list view.
     */
    private final void deleteSelected() {
        String string = getString(R.string.msg_delete_selected);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_delete_selected)");
        String string2 = getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.confirm)");
        String string3 = getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.cancel)");
        AppHelper appHelper = AppHelper.INSTANCE;
        String string4 = getString(R.string.warning);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.warning)");
        appHelper.showConfirmDialog(this, string4, string, string2, string3, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                for (int i = ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).getItemCount() - 1; i >= 0; i--) {
                    if (ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).getItems().get(i).isSelected()) {
                        String path = ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this)
                                .getItems().get(i).getAbsolutePath();
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    AppHelper.INSTANCE.deleteDirectory(file);
                                } else if (!file.delete()) {
                                    getApplicationContext().deleteFile(file.getName());
                                }
                            }
                        }
                    }
                }
                ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList))
                        .postDelayed(new DeleteFinishedRunnable(ApkDirectoryActivity.this), 300L);
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * Converts the banner container width from pixels to dp for an anchored adaptive banner in the
     * current orientation. A container width of 0 means it has not been laid out yet, and the
     * screen width is used instead. For example, 1080 px at density 2.625 gives 411.43, which the
     * int cast truncates to 411 dp.
     */
    private final AdSize getAdSize() {
        WindowManager windowManager = getWindowManager();
        Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        FrameLayout frameLayout = (FrameLayout) findCachedView(ViewIds.adView);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "adView");
        float width = (float) frameLayout.getWidth();
        if (width == 0.0f) {
            width = (float) displayMetrics.widthPixels;
        }
        AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
        Intrinsics.checkNotNullExpressionValue(currentOrientationAnchoredAdaptiveBannerAdSize, "AdSize.getCurrentOrienta…nnerAdSize(this, adWidth)");
        return currentOrientationAnchoredAdaptiveBannerAdSize;
    }


    private final void installApk(String path) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            showProgressDialog();
            new ApkInstallTask(this, path).execute(new Void[0]);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 111);
        } catch (ActivityNotFoundException unused) {
            showToast("No activity found");
        }
    }

    /**
     * Collects the selected paths from the last index to the first, so paths holds them in reverse
     * list order; items with a null path are skipped. With nothing collected the method does
     * nothing. From API 21 up, all paths go to one MultiApkInstallTask; below that, each runs
     * through installApk in turn.
     */
    private final void installSelected() {
        ArrayList<String> paths = new ArrayList<>();
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 != null) {
            int itemCount = apkListAdapter2.getItemCount();
            for (int i = itemCount - 1; i >= 0; i--) {
                ApkListAdapter apkListAdapter3 = this.apkListAdapter;
                if (apkListAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                } else if (apkListAdapter3.getItems().get(i).isSelected()) {
                    ApkListAdapter apkListAdapter4 = this.apkListAdapter;
                    if (apkListAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                        throw null;
                    }
                    String path = apkListAdapter4.getItems().get(i).getAbsolutePath();
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            if (paths.size() > 0) {
                // The progress dialog is shown once for the whole batch before the version branch.
                showProgressDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new MultiApkInstallTask(this, paths).execute(new Void[0]);
                    return;
                }
                for (String path : paths) {
                    Intrinsics.checkNotNullExpressionValue(path, "filePathin");
                    installApk(path);
                }
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
        throw null;
    }

    /**
     * Static forwarders that let the anonymous listener classes reach this activity's private
     * members; each one simply delegates.
     */
    public static final /* synthetic */ void access$confirmDeleteApk(ApkDirectoryActivity apkDirectoryActivity, String str, int i) {
        apkDirectoryActivity.confirmDeleteApk(str, i);
    }

    /**
     * Unlike the list accessor, this one throws when the adapter has not been assigned yet instead
     * of returning null.
     */
    public static final /* synthetic */ ApkListAdapter access$getApkListAdapter$p(ApkDirectoryActivity apkDirectoryActivity) {
        ApkListAdapter apkListAdapter2 = apkDirectoryActivity.apkListAdapter;
        if (apkListAdapter2 != null) {
            return apkListAdapter2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
        throw null;
    }

    /**
     * Returns the raw field, so callers null-check the result.
     */
    public static final /* synthetic */ ArrayList access$getApkList$p(ApkDirectoryActivity apkDirectoryActivity) {
        return apkDirectoryActivity.apkList;
    }

    /**
     * May return null, in which case ApkLoadTask gets no directory.
     */
    public static final /* synthetic */ File access$getDirectory$p(ApkDirectoryActivity apkDirectoryActivity) {
        return apkDirectoryActivity.directory;
    }

    public static final /* synthetic */ void access$installApk(ApkDirectoryActivity apkDirectoryActivity, String str) {
        apkDirectoryActivity.installApk(str);
    }

    public static final /* synthetic */ void access$exitSelectionMode(ApkDirectoryActivity apkDirectoryActivity) {
        apkDirectoryActivity.exitSelectionMode();
    }

    public static final /* synthetic */ void access$showRenameDialog(ApkDirectoryActivity apkDirectoryActivity, Apks apkItem, int i) {
        apkDirectoryActivity.showRenameDialog(apkItem, i);
    }

    /**
     * Does nothing when the count is already 0. Otherwise it clears every item's flag, sets the
     * adapter's count to 0 directly and redraws all rows; because the count is set rather than
     * recomputed, it must stay in step with the flags.
     */
    private final void deselectAll() {
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
            throw null;
        } else if (apkListAdapter2.getSelectedCount() > 0) {
            ApkListAdapter apkListAdapter3 = this.apkListAdapter;
            if (apkListAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
            for (int i = apkListAdapter3.getItemCount() - 1; i >= 0; i--) {
                ApkListAdapter apkListAdapter4 = this.apkListAdapter;
                if (apkListAdapter4 != null) {
                    apkListAdapter4.getItems().get(i).setSelected(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                }
            }
            ApkListAdapter apkListAdapter5 = this.apkListAdapter;
            if (apkListAdapter5 != null) {
                apkListAdapter5.setSelectedCount(0);
                ApkListAdapter apkListAdapter6 = this.apkListAdapter;
                if (apkListAdapter6 != null) {
                    apkListAdapter6.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
        }
    }


    /**
     * Clears any selection, restores the title from the apk string and rebuilds the menu 300 ms
     * later, which brings back select all and sort.
     */
    private final void exitSelectionMode() {
        deselectAll();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.apk));
        }

        ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                invalidateOptionsMenu();
            }
        }, 300);
    }

    /**
     * The title becomes "selected/total": for example, 3 selected out of 12 items gives "3/12".
     * The menu is rebuilt 300 ms later, so share and delete replace select all and sort.
     */
    private final void updateSelectionTitle() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            StringBuilder sb2 = new StringBuilder();
            ApkListAdapter apkListAdapter2 = this.apkListAdapter;
            if (apkListAdapter2 != null) {
                sb2.append(apkListAdapter2.getSelectedCount());
                sb2.append("/");
                ApkListAdapter apkListAdapter3 = this.apkListAdapter;
                if (apkListAdapter3 != null) {
                    sb2.append(apkListAdapter3.getItemCount());
                    sb.append(sb2.toString());
                    supportActionBar2.setTitle(sb.toString());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
        }
        ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                invalidateOptionsMenu();
            }
        }, 300);
    }

    /**
     * Shows a text field pre-filled with the current file name. Padding is 16 dp rounded, for
     * example density 2.0 gives round(32.5) = 33 px, and is applied only from API 17 because
     * setPaddingRelative needs that level.
     */
    private final void showRenameDialog(final Apks apkItem, final int position) {
        final EditText editText = new EditText(this);
        editText.setHint(R.string.rename);
        editText.setText(apkItem.getFileName());
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = new FrameLayout(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            int padding = Math.round((resources.getDisplayMetrics().density * 16f) + 0.5f);
            frameLayout.setPaddingRelative(padding, padding, padding, padding);
        }
        frameLayout.addView(editText);
        new AlertDialog.Builder(this).setTitle(R.string.rename).setView(frameLayout).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The dialog closes first. An empty name does nothing, and the new file keeps the
                // old file's parent directory.
                dialogInterface.cancel();
                String newName = editText.getText().toString();
                if (newName.length() > 0) {
                    String path = apkItem.getAbsolutePath();
                    if (path != null) {
                        File file = new File(path);
                        File newFile = new File(file.getParent(), newName);
                        // On success the item object is updated, then removed and reinserted at
                        // the same index, which leaves the order unchanged before the single-row
                        // refresh. A failed rename changes nothing and shows no message.
                        if (AppHelper.INSTANCE.renameFile(file, newFile)) {
                            apkItem.setFileName(newName);
                            apkItem.setAbsolutePath(newFile.getAbsolutePath());
                            ArrayList<Apks> apkList = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                            if (apkList != null) {
                                apkList.remove(position);
                            }
                            ArrayList<Apks> apkList2 = ApkDirectoryActivity.access$getApkList$p(ApkDirectoryActivity.this);
                            if (apkList2 != null) {
                                apkList2.add(position, apkItem);
                            }
                            ApkDirectoryActivity.access$getApkListAdapter$p(ApkDirectoryActivity.this).notifyItemChanged(position);
                        }
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, CancelOnClickListener.cancelListener).create().show();
    }

    /**
     * Marks every item, sets the count directly to the item count and redraws all rows; the title
     * then reads "n/n", for example "12/12" for 12 items.
     */
    private final void selectAll() {
        ApkListAdapter apkListAdapter2 = this.apkListAdapter;
        if (apkListAdapter2 != null) {
            int itemCount = apkListAdapter2.getItemCount();
            for (int i = itemCount - 1; i >= 0; i--) {
                ApkListAdapter apkListAdapter3 = this.apkListAdapter;
                if (apkListAdapter3 != null) {
                    apkListAdapter3.getItems().get(i).setSelected(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                }
            }
            ApkListAdapter apkListAdapter4 = this.apkListAdapter;
            if (apkListAdapter4 != null) {
                if (apkListAdapter4 != null) {
                    apkListAdapter4.setSelectedCount(apkListAdapter4.getItemCount());
                    ApkListAdapter apkListAdapter5 = this.apkListAdapter;
                    if (apkListAdapter5 != null) {
                        apkListAdapter5.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
            throw null;
        }


        updateSelectionTitle();
    }

    private final void showSortDialog() {
        // A fresh bottom sheet is built on each call. The third row's layout is reused for date
        // order: it is relabelled "Last Modified" and given a numeric icon.
        this.sortDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_sort_dialog, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_sheet_sort_dialog, null)");
        View textView = inflate.findViewById(R.id.tv_sort_name);
        View textView2 = inflate.findViewById(R.id.tv_sort_size);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_sort_package_name);
        Intrinsics.checkNotNullExpressionValue(textView3, "tvSortPackageName");
        textView3.setText("Last Modified");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_sort_name);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_sort_size);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.iv_sort_package_name);
        imageView3.setImageResource(R.drawable.ic_sort_numeric);
        AppHelper appHelper = AppHelper.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivSortName");
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivSortSize");
        Intrinsics.checkNotNullExpressionValue(imageView3, "ivSortPackageName");
        String string = getString(R.string.pref_key_sort_apk);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.pref_key_sort_apk)");
        // The pref_key_sort_apk key is used both to highlight the current choice and by every sort
        // call below, so the dismiss handler can read the chosen order back from the same
        // preference.
        appHelper.highlightSortIcons(imageView, imageView2, imageView3, string);
        appHelper.bindSortButtons(this.sortDialog, inflate, string);
        // For each of the three rows, the label and its icon are wired to the same AppHelper sort
        // method, so tapping either one has the same effect.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortByName(imageView4, imageView5, imageView6, string2);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortByName(imageView4, imageView5, imageView6, string2);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortBySize(imageView4, imageView5, imageView6, string2);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortBySize(imageView4, imageView5, imageView6, string2);
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortByDate(imageView4, imageView5, imageView6, string2);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelper appHelper2 = AppHelper.INSTANCE;
                ImageView imageView4 = imageView;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivSortName");
                ImageView imageView5 = imageView2;
                Intrinsics.checkNotNullExpressionValue(imageView5, "ivSortSize");
                ImageView imageView6 = imageView3;
                Intrinsics.checkNotNullExpressionValue(imageView6, "ivSortPackageName");
                String string2 = getString(R.string.pref_key_sort_apk);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.pref_key_sort_apk)");
                appHelper2.sortByDate(imageView4, imageView5, imageView6, string2);
            }
        });
        BottomSheetDialog dialog = this.sortDialog;
        if (dialog != null) {
            dialog.setContentView(inflate);
        }
        Dialog dialog2 = this.sortDialog;
        if (!(dialog2 == null)) {
            // Any dismissal, whether or not the order changed, shows the progress dialog and
            // reloads with whatever value the preference then holds, for the current directory.
            dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    showProgressDialog();
                    int i = PreferenceHelper.INSTANCE.getPreferences(ApkDirectoryActivity.this).getInt(getString(R.string.pref_key_sort_apk), 0);
                    ApkDirectoryActivity activity = ApkDirectoryActivity.this;
                    new ApkLoadTask(i, activity, ApkDirectoryActivity.access$getDirectory$p(activity)).execute(new Void[0]);
                }
            });
        }
        Dialog dialog3 = this.sortDialog;
        if (!(dialog3 == null)) {
            dialog3.show();
        }
    }

    private final void shareApks() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/vnd.android.package-archive");
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            ArrayList uris = new ArrayList();
            ApkListAdapter apkListAdapter2 = this.apkListAdapter;
            if (apkListAdapter2 != null) {
                int itemCount = apkListAdapter2.getItemCount();
                for (int i = itemCount - 1; i >= 0; i--) {
                    ApkListAdapter apkListAdapter3 = this.apkListAdapter;
                    if (apkListAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                        throw null;
                    } else if (apkListAdapter3.getItems().get(i).isSelected()) {
                        ApkListAdapter apkListAdapter4 = this.apkListAdapter;
                        if (apkListAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                            throw null;
                        } else {
                            String path = apkListAdapter4.getItems().get(i).getAbsolutePath();
                            if (path != null) {
                                uris.add(Uri.fromFile(new File(path)));
                            }
                        }
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("apkListAdapter");
                throw null;
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Read permission is granted on the URIs for the receiving app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Share via"), 1);
        } catch (Exception unused) {
            String string = getString(R.string.msg_error);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_error)");
            showToast(string);
        }
        ((RecyclerView) findCachedView(ViewIds.recyclerViewAppList)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ApkDirectoryActivity.access$exitSelectionMode(ApkDirectoryActivity.this);
            }
        }, 300);
    }

}
