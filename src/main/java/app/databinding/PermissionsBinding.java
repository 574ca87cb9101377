/*
 * Binds a ConstraintLayout-rooted layout with two buttons, three image views, eight text views and
 * a title among them. The text views come in a plain and a _msg variant for storage, query app and
 * manage external storage, plus a general message and a title. No inflate method is offered, so
 * callers pass an already inflated root to bind. bind resolves all thirteen children in a fixed
 * order and either returns an instance whose fields are all non-null or throws for the first child
 * it cannot find.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalmerix.apkextractor.R;

/**
 * The private constructor means bind is the only source of instances, so the thirteen public final
 * fields are set once and are never null afterwards.
 */
public final class PermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllowPermission;

  @NonNull
  public final MaterialButton btnCloseApp;

  @NonNull
  public final AppCompatImageView ivManageExternalStorage;

  @NonNull
  public final AppCompatImageView ivQueryApp;

  @NonNull
  public final AppCompatImageView ivStorage;

  @NonNull
  public final AppCompatTextView tvManageExternalStorage;

  @NonNull
  public final AppCompatTextView tvManageExternalStorageMsg;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvQueryApp;

  @NonNull
  public final AppCompatTextView tvQueryAppMsg;

  @NonNull
  public final AppCompatTextView tvStorage;

  @NonNull
  public final AppCompatTextView tvStorageMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments arrive in the same order bind looks the views up, which is alphabetical by id.
   * Swapping two arguments of the same type would still compile but would bind the wrong views.
   */
  private PermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllowPermission, @NonNull MaterialButton btnCloseApp,
      @NonNull AppCompatImageView ivManageExternalStorage, @NonNull AppCompatImageView ivQueryApp,
      @NonNull AppCompatImageView ivStorage,
      @NonNull AppCompatTextView tvManageExternalStorage,
      @NonNull AppCompatTextView tvManageExternalStorageMsg, @NonNull AppCompatTextView tvMsg,
      @NonNull AppCompatTextView tvQueryApp, @NonNull AppCompatTextView tvQueryAppMsg,
      @NonNull AppCompatTextView tvStorage, @NonNull AppCompatTextView tvStorageMsg,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAllowPermission = btnAllowPermission;
    this.btnCloseApp = btnCloseApp;
    this.ivManageExternalStorage = ivManageExternalStorage;
    this.ivQueryApp = ivQueryApp;
    this.ivStorage = ivStorage;
    this.tvManageExternalStorage = tvManageExternalStorage;
    this.tvManageExternalStorageMsg = tvManageExternalStorageMsg;
    this.tvMsg = tvMsg;
    this.tvQueryApp = tvQueryApp;
    this.tvQueryAppMsg = tvQueryAppMsg;
    this.tvStorage = tvStorage;
    this.tvStorageMsg = tvStorageMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, so a break always leaves id at the view that was not
    // found. For example, if tv_query_app_msg is absent, nine lookups succeed, the tenth breaks,
    // and tv_storage and every later view are never searched.
    missingId: {
      id = R.id.btn_allow_permission;
      MaterialButton btnAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowPermission == null) {
        break missingId;
      }

      id = R.id.btn_close_app;
      MaterialButton btnCloseApp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApp == null) {
        break missingId;
      }

      id = R.id.iv_manage_external_storage;
      AppCompatImageView ivManageExternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivManageExternalStorage == null) {
        break missingId;
      }

      id = R.id.iv_query_app;
      AppCompatImageView ivQueryApp = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryApp == null) {
        break missingId;
      }

      id = R.id.iv_storage;
      AppCompatImageView ivStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivStorage == null) {
        break missingId;
      }

      // tv_manage_external_storage and tv_manage_external_storage_msg are separate ids; each must
      // exist on its own, and either one missing stops binding.
      id = R.id.tv_manage_external_storage;
      AppCompatTextView tvManageExternalStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvManageExternalStorage == null) {
        break missingId;
      }

      id = R.id.tv_manage_external_storage_msg;
      AppCompatTextView tvManageExternalStorageMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvManageExternalStorageMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_query_app;
      AppCompatTextView tvQueryApp = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryApp == null) {
        break missingId;
      }

      id = R.id.tv_query_app_msg;
      AppCompatTextView tvQueryAppMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryAppMsg == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      AppCompatTextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage_msg;
      AppCompatTextView tvStorageMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new PermissionsBinding((ConstraintLayout) rootView, btnAllowPermission, btnCloseApp,
          ivManageExternalStorage, ivQueryApp, ivStorage, tvManageExternalStorage,
          tvManageExternalStorageMsg, tvMsg, tvQueryApp, tvQueryAppMsg, tvStorage, tvStorageMsg,
          tvTitle);
    }
    // The message carries the full resource name, so a missing tv_title, for example, is reported
    // as package:id/tv_title rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
