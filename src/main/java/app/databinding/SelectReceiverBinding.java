/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView, a ShimmerFrameLayout container
 * and title and message text views. Callers inflate the layout themselves and pass its root to
 * bind. bind finds the four children in order and throws, naming the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dalmerix.apkextractor.R;

public final class SelectReceiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSelectReceiver;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private SelectReceiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSelectReceiver, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvSelectReceiver = rvSelectReceiver;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectReceiverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is rv_select_receiver, shimmer_view_container, tv_message, tv_title. If tv_message is
    // absent, for instance, the search stops before tv_title and the exception reports tv_message.
    missingId: {
      id = R.id.rv_select_receiver;
      RecyclerView rvSelectReceiver = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectReceiver == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four views are present at this point; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new SelectReceiverBinding((ConstraintLayout) rootView, rvSelectReceiver,
          shimmerViewContainer, tvMessage, tvTitle);
    }
    // getResourceName resolves the id against the root's resources, giving a package:type/entry
    // string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
