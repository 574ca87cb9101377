/*
 * Gives bottom sheets a fixed setup. initViews runs first in onCreate, then the platform onCreate
 * follows. onCreateView then inflates layoutRes and passes the view to createBinding. The binding
 * exists from onCreateView on and is never cleared here, so after onDestroyView it still refers to
 * the old views.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom sheets: inflates and binds the layout, injects (initViews) before the subclass's onCreate body.
 */
public abstract class BaseBottomSheetDialog<VB extends ViewBinding> extends BottomSheetDialogFragment {
    private final int layoutRes;
    private VB binding;

    public BaseBottomSheetDialog(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    protected abstract void initViews();

    protected abstract VB createBinding(@NonNull View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so fields the subclass sets up are in place when the
        // platform restores state.
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(layoutRes, container, false);
        binding = createBinding(view);
        return view;
    }

    public VB getBinding() {
        return binding;
    }
}
