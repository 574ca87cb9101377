/*
 * Gives typed access to nine views of R.layout.activity_main: the ad banner, the bottom app bar
 * and its navigation view, the coordinator layout, the floating action button and its background
 * view, two LinearLayouts and the snackbar anchor. inflate creates the view tree and passes it to
 * bind. bind resolves every view under the root in a fixed order and builds an instance only once
 * all nine are present; otherwise it throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalmerix.apkextractor.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * for the life of the object.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View fabButtonBg;

  @NonNull
  public final FloatingActionButton fabSendAndReceiveApk;

  @NonNull
  public final LinearLayout layoutReceiveApk;

  @NonNull
  public final LinearLayout layoutSendApk;

  @NonNull
  public final View snackBarAnchorView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View fabButtonBg,
      @NonNull FloatingActionButton fabSendAndReceiveApk, @NonNull LinearLayout layoutReceiveApk,
      @NonNull LinearLayout layoutSendApk, @NonNull View snackBarAnchorView) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigationView = bottomNavigationView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabButtonBg = fabButtonBg;
    this.fabSendAndReceiveApk = fabSendAndReceiveApk;
    this.layoutReceiveApk = layoutReceiveApk;
    this.layoutSendApk = layoutSendApk;
    this.snackBarAnchorView = snackBarAnchorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root gets no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, so the add below is the one place the
    // root joins parent. In that case parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The nine lookups run in field order, and the first null breaks out with id still holding
    // that view's id, so later views are not searched. For example, if coordinator_layout is
    // absent, the first three lookups succeed and the exception names coordinator_layout.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fab_button_bg;
      View fabButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (fabButtonBg == null) {
        break missingId;
      }

      id = R.id.fab_send_and_receive_apk;
      FloatingActionButton fabSendAndReceiveApk = ViewBindings.findChildViewById(rootView, id);
      if (fabSendAndReceiveApk == null) {
        break missingId;
      }

      id = R.id.layout_receive_apk;
      LinearLayout layoutReceiveApk = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveApk == null) {
        break missingId;
      }

      id = R.id.layout_send_apk;
      LinearLayout layoutSendApk = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendApk == null) {
        break missingId;
      }

      id = R.id.snack_bar_anchor_view;
      View snackBarAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchorView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, even after every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, adView, bottomAppBar,
          bottomNavigationView, coordinatorLayout, fabButtonBg, fabSendAndReceiveApk,
          layoutReceiveApk, layoutSendApk, snackBarAnchorView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
