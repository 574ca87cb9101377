/*
 * Binds the premium screen's views: two buttons, two Groups, two progress bars and the time text,
 * all under a ConstraintLayout root. bind finds them by id in field order and returns a binding
 * only if all seven exist. Otherwise it throws a NullPointerException naming the first id that
 * wasn't found. A root that isn't a ConstraintLayout fails the cast instead.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalmerix.apkextractor.R;

/**
 * Holds the views of the fragment_premium layout: the premium panel and the buy panel, each shown
 * through its Group.
 */
public final class BuyPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddTime;

  @NonNull
  public final MaterialButton btnBuyPremium;

  /**
   * A Group's visibility is applied to every view it references in the layout, so one call shows
   * or hides the whole panel.
   */
  @NonNull
  public final Group groupBuyPremium;

  @NonNull
  public final Group groupPremium;

  @NonNull
  public final ProgressBar loadingAds;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTime;

  private BuyPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAddTime,
      @NonNull MaterialButton btnBuyPremium, @NonNull Group groupBuyPremium,
      @NonNull Group groupPremium, @NonNull ProgressBar loadingAds,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAddTime = btnAddTime;
    this.btnBuyPremium = btnBuyPremium;
    this.groupBuyPremium = groupBuyPremium;
    this.groupPremium = groupPremium;
    this.loadingAds = loadingAds;
    this.progressBar = progressBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so leaving the block early leaves id naming the
    // view that was missing.
    missingId: {
      id = R.id.btn_add_time;
      MaterialButton btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = R.id.btn_buy_premium;
      MaterialButton btnBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      id = R.id.group_buy_premium;
      Group groupBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyPremium == null) {
        break missingId;
      }

      id = R.id.group_premium;
      Group groupPremium = ViewBindings.findChildViewById(rootView, id);
      if (groupPremium == null) {
        break missingId;
      }

      id = R.id.loading_ads;
      ProgressBar loadingAds = ViewBindings.findChildViewById(rootView, id);
      if (loadingAds == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the root of fragment_premium is
      // a ConstraintLayout and throws otherwise.
      return new BuyPremiumBinding((ConstraintLayout) rootView, btnAddTime, btnBuyPremium,
          groupBuyPremium, groupPremium, loadingAds, progressBar, tvTime);
    }
    // For a missing tv_time, the message ends with the full resource name that getResourceName
    // builds from the package, the type and tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
