/*
 * Binds a LinearLayout-rooted layout whose single child of interest is the never-ask-again check
 * box. An instance comes either from a fresh inflation of R.layout.confirmation_dialog or from an
 * existing view passed to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmerix.apkextractor.R;

public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox confirmNeverAskAgain;

  private ConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox confirmNeverAskAgain) {
    this.rootView = rootView;
    this.confirmNeverAskAgain = confirmNeverAskAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets parent supply layout params without adding
    // the root twice. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm_never_ask_again;
      CheckBox confirmNeverAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (confirmNeverAskAgain == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root type throws ClassCastException
      // here.
      return new ConfirmationDialogBinding((LinearLayout) rootView, confirmNeverAskAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
