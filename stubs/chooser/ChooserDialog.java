// Stand-in for the folder chooser library: a dialog that walks folders and returns the chosen one.
package chooser;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.Arrays;

public final class ChooserDialog {
    private final Context context;
    private boolean showHidden;
    private boolean allowChoose;
    private File folder;
    private ChosenListener callback;
    private AlertDialog dialog;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    /** Lists folders only (this chooser never lists files); shows hidden folders when asked. */
    public ChooserDialog withFilter(boolean dirsOnly, boolean showHidden) {
        this.showHidden = showHidden;
        return this;
    }

    /** Whether the shown folder itself can be chosen. */
    public ChooserDialog withChooseButton(boolean allowChoose) {
        this.allowChoose = allowChoose;
        return this;
    }

    public ChooserDialog withStartFile(String startPath) {
        folder = new File(startPath);
        return this;
    }

    public ChooserDialog withChosenListener(ChosenListener callback) {
        this.callback = callback;
        return this;
    }

    /** Builds the dialog for the current folder: ".." goes up, a folder goes into it. */
    public ChooserDialog build() {
        File[] listed = folder.listFiles(f -> f.isDirectory() && (showHidden || !f.isHidden()));
        File[] folders = listed == null ? new File[0] : listed;
        Arrays.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        String[] names = new String[folders.length + 1];
        names[0] = "..";
        for (int n = 0; n < folders.length; n++) names[n + 1] = folders[n].getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names, (d, which) -> {
                    File next = which == 0 ? folder.getParentFile() : folders[which - 1];
                    if (next != null) folder = next;
                    build().show();
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (allowChoose) {
            builder.setPositiveButton("Choose", (d, which) -> callback.onChoosePath(folder.getAbsolutePath(), folder));
        }
        dialog = builder.create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
