/*
 * Binds a layout whose root is a FrameLayout holding the app list RecyclerView and a shimmer
 * container. bind looks up each view by id in turn, and the first missing one aborts with a
 * NullPointerException naming its resource. A root that isn't a FrameLayout fails the cast
 * instead.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dalmerix.apkextractor.R;

/**
 * Holds the views of the fragment_recycler_view layout, a list with a loading shimmer over it.
 */
public final class AppListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewAppList;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private AppListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerViewAppList,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.recyclerViewAppList = recyclerViewAppList;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path, with id still holding the
    // id that wasn't found.
    missingId: {
      id = R.id.recycler_view_app_list;
      RecyclerView recyclerViewAppList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAppList == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new AppListBinding((FrameLayout) rootView, recyclerViewAppList, shimmerViewContainer);
    }
    // Resolved only on failure. getResourceName gives the full package:type/entry name, so a
    // layout lacking the shimmer ends the message with shimmer_view_container in that form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
