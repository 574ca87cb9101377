/*
 * Binds a ConstraintLayout-rooted sort dialog: apply and cancel buttons, three image and text view
 * pairs for name, package name and size, and a title. bind is the sole entry point and takes an
 * already inflated root. It resolves all nine children in a fixed order and returns an instance
 * only when every one exists; otherwise it throws for the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalmerix.apkextractor.R;

/**
 * Fields are public final and set only by the private constructor, so an instance never holds a
 * null view.
 */
public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final AppCompatImageView ivSortName;

  @NonNull
  public final AppCompatImageView ivSortPackageName;

  @NonNull
  public final AppCompatImageView ivSortSize;

  @NonNull
  public final TextView tvSortName;

  @NonNull
  public final TextView tvSortPackageName;

  @NonNull
  public final TextView tvSortSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * The ivSort and tvSort parameters share types pairwise, so an argument placed in the wrong slot
   * still compiles. Keep the order matching bind's lookups.
   */
  private SortDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnApply,
      @NonNull MaterialButton btnCancel, @NonNull AppCompatImageView ivSortName,
      @NonNull AppCompatImageView ivSortPackageName, @NonNull AppCompatImageView ivSortSize,
      @NonNull TextView tvSortName, @NonNull TextView tvSortPackageName,
      @NonNull TextView tvSortSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.ivSortName = ivSortName;
    this.ivSortPackageName = ivSortPackageName;
    this.ivSortSize = ivSortSize;
    this.tvSortName = tvSortName;
    this.tvSortPackageName = tvSortPackageName;
    this.tvSortSize = tvSortSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow id order from btn_apply through tv_title. If iv_sort_size is absent, for
    // example, the first four succeed, the fifth breaks out, and none of the text views is
    // searched.
    missingId: {
      id = R.id.btn_apply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_sort_name;
      AppCompatImageView ivSortName = ViewBindings.findChildViewById(rootView, id);
      if (ivSortName == null) {
        break missingId;
      }

      id = R.id.iv_sort_package_name;
      AppCompatImageView ivSortPackageName = ViewBindings.findChildViewById(rootView, id);
      if (ivSortPackageName == null) {
        break missingId;
      }

      id = R.id.iv_sort_size;
      AppCompatImageView ivSortSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSize == null) {
        break missingId;
      }

      id = R.id.tv_sort_name;
      TextView tvSortName = ViewBindings.findChildViewById(rootView, id);
      if (tvSortName == null) {
        break missingId;
      }

      id = R.id.tv_sort_package_name;
      TextView tvSortPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPackageName == null) {
        break missingId;
      }

      id = R.id.tv_sort_size;
      TextView tvSortSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSortSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all nine views found; a root other than a ConstraintLayout throws
      // ClassCastException here.
      return new SortDialogBinding((ConstraintLayout) rootView, btnApply, btnCancel, ivSortName,
          ivSortPackageName, ivSortSize, tvSortName, tvSortPackageName, tvSortSize, tvTitle);
    }
    // Resolves the numeric id left by the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
