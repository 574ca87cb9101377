/*
 * Gives screens and dialogs a fixed setup. initViews runs before the platform onCreate, layoutRes
 * is inflated and bound in onCreateView, and the progress dialog is dismissed in onDestroyView.
 * getViewModel returns the SharedViewModel owned by the host activity, which is the instance
 * BaseActivity.getViewModel returns. Fragment and activity therefore exchange titles and selection
 * state through it. The progress dialog is built once per fragment and reused.
 */
package app.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import javax.inject.Inject;

import app.viewmodel.SharedViewModel;

/**
 * Base of the v2 screens: inflates the layout, binds it, injects (initViews) before the subclass's onCreate body,
 * reaches the activity's shared view model and shows a progress dialog.
 */
public abstract class BaseDialogFragment<VB extends ViewBinding> extends DialogFragment {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private final int layoutRes;
    private VB binding;
    private AlertDialog progressDialog;

    public BaseDialogFragment(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    protected abstract void initViews();

    protected abstract VB createBinding(@NonNull View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Comes before super.onCreate so that viewModelFactory is in place before anything in the
        // restore path needs a view model.
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        // createBinding receives the inflated root, so a subclass binds it with its binding
        // class's bind method.
        binding = createBinding(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog doesn't stay on screen after the fragment's view is gone.
        dismissProgressDialog();
        super.onDestroyView();
    }

    public VB getBinding() {
        return binding;
    }

    public SharedViewModel getViewModel() {
        // Scoped to requireActivity, which throws if the fragment isn't attached.
        return new ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel.class);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            // Not cancelable, so neither back nor a tap outside closes it; only
            // dismissProgressDialog does.
            progressDialog = new AlertDialog.Builder(requireContext())
                    .setView(new ProgressBar(requireContext())).setCancelable(false).create();
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
