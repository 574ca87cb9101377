/*
 * Holds typed references to the ad banner and the snackbar anchor of a ConstraintLayout-rooted
 * layout. An instance comes either from inflating R.layout.activity_bluetooth or from wrapping a
 * view that already exists. Both inflate overloads end in bind, which looks up each child by id
 * and then either returns a fully populated instance or throws, naming the first view it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.dalmerix.apkextractor.R;

public final class ActivityBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final View snackBarAnchorView;

  private ActivityBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull View snackBarAnchorView) {
    this.rootView = rootView;
    this.adView = adView;
    this.snackBarAnchorView = snackBarAnchorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout params.
    // Attaching is done by hand below, and addView throws NullPointerException if parent is null
    // while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the single throw below, so reaching the return
    // means every view was found.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.snack_bar_anchor_view;
      View snackBarAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchorView == null) {
        break missingId;
      }

      return new ActivityBluetoothBinding((ConstraintLayout) rootView, adView,
          snackBarAnchorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
